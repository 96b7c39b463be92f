/*
 * When the error dialog is dismissed, calls showLoginAgain on the callback's activity only if the
 * errorNumber in the response's message is 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

class SocialServicesErrorDismissListener(
    private val callback: SocialServicesSmsCallback,
    private val jsonRef: JSONObject
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (jsonRef.getJSONObject("message").getInt("errorNumber") == 104001) {
            callback.activity.showLoginAgain()
        }
    }
}
