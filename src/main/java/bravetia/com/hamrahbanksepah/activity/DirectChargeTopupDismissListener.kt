/*
 * After a dialog is dismissed, reads the error number in the shared response and may send the
 * owner's activity back to login.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class DirectChargeTopupDismissListener(val owner: DirectChargeTopupCallback, val response: Ref.ObjectRef<JSONObject>) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // Error 104001 sends the user back to the login screen
        if (response.element.getJSONObject("message").getInt("errorNumber") == 104001)
            owner.activity.showLoginAgain()
    }

}
