/*
 * On each click, passes the activity's confirm-password field and the given ImageView to
 * togglePasswordVisibility. getConfirmPasswordField must not return null, or the !! throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class ShowCardNumberClickListener(
    private val activity: AccountToSepahCardActivity,
    private val imageView: ImageView
) : View.OnClickListener {

    override fun onClick(v: View) =
        togglePasswordVisibility(activity.getConfirmPasswordField()!!, imageView)
}
