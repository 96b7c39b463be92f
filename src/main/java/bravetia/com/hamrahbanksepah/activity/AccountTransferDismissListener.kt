/*
 * Watches the error dialog built by AccountTransferSmsCallback and, when that dialog closes, may
 * send the user back to login.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AccountTransferDismissListener(private val accountTransferCallback: AccountTransferSmsCallback, private val jsonObjectRef : Ref.ObjectRef<JSONObject>) :
        DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Only error number 104001 leads to showLoginAgain; any other number leaves the screen as
        // it is.
        if (jsonObjectRef.element.getJSONObject("message").getInt("errorNumber") == 104001) {
            accountTransferCallback.activity.showLoginAgain()
        }
    }
}
