/*
 * When a DirectChargeCallback error dialog is dismissed, calls showLoginAgain on that callback's
 * activity only if the reply's errorNumber equals 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

class DirectChargeSmsDismissListener(var owner: DirectChargeCallback, private var json: JSONObject) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (json.getJSONObject("message").getInt("errorNumber") == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
