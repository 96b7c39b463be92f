package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.ImageView
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

internal class CardPin2VisibilityListener(private val fragment: PayBillWithCardFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // The fragment view must exist; the !! throws if the click arrives after the view is gone.
        val pin2 = fragment.view?.findViewById<CEditText>(ViewIds.pin2)!!
        val pin2Visibility = fragment.requireView().findViewById<ImageView>(ViewIds.showHideCardPin2)

        // The showHideCardPin2 icon is passed with the field so both change together.
        togglePasswordVisibility(pin2, pin2Visibility)
    }
}
