package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

/**
 * Shows or hides the second password typed on the confirm step.
 */
class ShowHideClickListener(private val activity: SatnaMoneyTransferActivity, private val imageView: ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        togglePasswordVisibility(activity.confirmPass, imageView)
    }
}
