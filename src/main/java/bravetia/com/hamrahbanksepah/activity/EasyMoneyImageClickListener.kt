/*
 * Each click passes the activity's CVV2 field and the clicked image to togglePasswordVisibility;
 * the field must already be non-null, or the !! throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class EasyMoneyImageClickListener(private val activity:EasyMoneyTransferActrivity,private val image:ImageView):View.OnClickListener {
    override fun onClick(view: View?) {
        togglePasswordVisibility(activity.cvv2Field!!, image)
    }
}
