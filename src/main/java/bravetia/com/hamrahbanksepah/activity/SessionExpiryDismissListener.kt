/*
 * Acts when an error dialog for an AccountToSepahCardSmsCallback reply closes. Only errorNumber
 * 104001 in the reply's message makes the callback's activity call showLoginAgain; other numbers
 * do nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

class SessionExpiryDismissListener(
    private val accountToSepahCardCallback: AccountToSepahCardSmsCallback,
    private val jSONObject: JSONObject
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        if (this.jSONObject.getJSONObject("message").getInt("errorNumber") == 104001) {
            accountToSepahCardCallback.activity.showLoginAgain()
        }
    }
}
