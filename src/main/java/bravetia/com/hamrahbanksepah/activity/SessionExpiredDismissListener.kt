/*
 * After the account-to-card transfer error dialog closes, errorNumber 104001 in the response's
 * message object triggers the activity's login-again flow; the JSON must contain that object or
 * getJSONObject throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class SessionExpiredDismissListener(private val owner: AccountToSepahCardTransferCallback,
                                             private val result: Ref.ObjectRef<JSONObject>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (result.element.getJSONObject("message").getInt("errorNumber") == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
