/*
 * Each click toggles the visibility of the activity's confirmPass field through
 * togglePasswordVisibility, which also receives this listener's ImageView.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class PayaAmountClickListener(private val activity: PayaMoneyTransferActivity, private val imageView: ImageView) : View.OnClickListener {
    override fun onClick(v: View) {
        togglePasswordVisibility(activity.confirmPass, imageView)
    }
}
