/*
 * On click, toggles whether the activity's confirm password input shows its text, passing the
 * image to togglePasswordVisibility.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class SocialServicesClickListener(val activity: SocialServicesActivity, val img : ImageView) : View.OnClickListener {

    override fun onClick(v: View) {
        togglePasswordVisibility(activity.confirmPassInput!!, img)
    }

}
