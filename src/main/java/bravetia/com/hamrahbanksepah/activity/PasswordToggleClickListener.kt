/*
 * Toggles whether the activity's pinField shows its text, with imageView as the icon; pinField
 * must be set before a click.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class PasswordToggleClickListener(
    private val activity: EasyMoneyTransferActrivity,
    private val imageView: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        togglePasswordVisibility(activity.pinField!!, imageView)
    }

}
