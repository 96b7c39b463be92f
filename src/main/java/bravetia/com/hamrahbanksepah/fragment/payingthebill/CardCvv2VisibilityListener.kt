/*
 * Toggles how the card CVV2 field is shown by passing that field and its eye icon to
 * togglePasswordVisibility.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.ImageView
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

internal class CardCvv2VisibilityListener(private val fragment: PayBillWithCardFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both lookups need the fragment's view to exist: the !! throws here and requireView
        // throws on the next line otherwise.
        val cvv2 = fragment.view?.findViewById<CEditText>(ViewIds.cvv2)!!
        val cvv2Visibility = fragment.requireView().findViewById<ImageView>(ViewIds.showHideCardCvv2)

        togglePasswordVisibility(cvv2, cvv2Visibility)
    }
}
