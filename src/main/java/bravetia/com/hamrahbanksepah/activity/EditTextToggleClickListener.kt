package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

/**
 * On each click, the confirm password field's visibility is toggled and imageView is passed along to the
 * toggle.
 */
class EditTextToggleClickListener(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity, private val imageView: ImageView) :View.OnClickListener {
    override fun onClick(v: View?) {
        togglePasswordVisibility(activity.confirmPassInput, imageView)
    }
}
