/*
 * Forwards a click to togglePasswordVisibility with the activity's pinInput and the clear icon;
 * pinInput must be set, or the !! throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class ClearButtonListener(private val activity: OriginCardMoneyTransferActivity, private val clearIcon: ImageView) : View.OnClickListener {

    override fun onClick(view: View?) {
        val input = activity.pinInput!!
        togglePasswordVisibility(input, clearIcon)
    }
}
