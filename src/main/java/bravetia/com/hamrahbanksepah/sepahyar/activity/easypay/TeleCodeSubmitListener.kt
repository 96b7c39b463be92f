/*
 * Click handler that checks the code typed into edtTeleCode. A blank code or one longer than ten
 * characters gets a toast. Otherwise the code is stored as a Long in the activity and
 * requestMerchantCode is called with it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View
import android.widget.Toast
import app.ViewIds
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText

internal class TeleCodeSubmitListener(private val activity: PayByTerminalCodeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.findViewById<NormalEditText>(ViewIds.edtTeleCode).text.toString().trim().isEmpty()) {
            ToastMaker.makeText(activity, activity.getString(R.string.alert_enter_tele_payment_code), Toast.LENGTH_SHORT).show()
        } else if (activity.findViewById<NormalEditText>(ViewIds.edtTeleCode).text.toString().length > 10) {
            ToastMaker.makeText(activity, activity.getString(R.string.alert_enter_correct_tele_payment_code), Toast.LENGTH_SHORT).show()
        } else {
            val code = activity.findViewById<NormalEditText>(ViewIds.edtTeleCode).text.toString()
            activity.savedCode = code.trim().toLong()
            activity.requestMerchantCode(activity.savedCode)
        }
    }

}
