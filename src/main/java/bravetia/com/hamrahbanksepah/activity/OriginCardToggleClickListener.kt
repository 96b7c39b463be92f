package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

/**
 * Toggles the visibility of the CVV2 input's text using the given icon.
 *
 */
class OriginCardToggleClickListener (private val activity: OriginCardMoneyTransferActivity, private val imageView: ImageView) : View.OnClickListener {

    override fun onClick(view: View) {
        togglePasswordVisibility(activity.cvv2Input!!, imageView)
    }
}
