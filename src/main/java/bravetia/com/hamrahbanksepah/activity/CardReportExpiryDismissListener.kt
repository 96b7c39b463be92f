/*
 * Acts when an error dialog for a ChargeReportsCallback reply closes. Only errorNumber 104001 in
 * the reply's message makes the callback's activity call showLoginAgain; any other number does
 * nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

class CardReportExpiryDismissListener(private val chargeReportsCallback: ChargeReportsCallback, val jsonObject: JSONObject) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (jsonObject.getJSONObject("message").getInt("errorNumber") == 104001) {
            chargeReportsCallback.activity.showLoginAgain()
        }
    }


}
