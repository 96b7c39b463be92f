/*
 * When a transfer error dialog closes, reads errorNumber from the response's message object and
 * calls the activity's showLoginAgain only for 104001. For any other number it does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

internal class TransferErrorDismissListener(private val parent: AccountTransferCallback, private val result: JSONObject):
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when(result.getJSONObject("message").getInt("errorNumber")) {
            104001 -> {
                parent.activity.showLoginAgain()
            }
            else -> return
        }
    }
}
