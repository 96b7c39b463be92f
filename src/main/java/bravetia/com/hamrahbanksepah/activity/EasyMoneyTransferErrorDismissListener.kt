package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

/**
 * When the transfer's error dialog is dismissed, the user is sent to log in again only for
 * errorNumber 104001.
 */
class EasyMoneyTransferErrorDismissListener(private val callback: EasyMoneyTransferCallback, private val response: JSONObject) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (response.getJSONObject("message").getInt("errorNumber") == 104001) {
            callback.activity.showLoginAgain()
        }
    }
}
