/*
 * On click, switches whether the direct charge screen's confirm password field shows its text, and
 * updates the given image view to match.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class ClearTextClickListener(private val activity: DirectChargeActivity, private val imageView: ImageView): View.OnClickListener {
    override fun onClick(v: View?) {
        togglePasswordVisibility(DirectChargeActivity.getConfirmPasswordField(activity)!!,imageView)
    }
}
