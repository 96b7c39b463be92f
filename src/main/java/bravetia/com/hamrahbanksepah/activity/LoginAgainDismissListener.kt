/*
 * When a dialog is dismissed, reads the JSON held in result and reopens the owner activity's
 * relogin dialog only if message.errorNumber is 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class LoginAgainDismissListener(private val owner: CardServicesChangeAccountCallback, private val result: Ref.ObjectRef<*>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        // The cast fails unless element is a JSONObject, and getJSONObject and getInt throw
        // JSONException if either key is missing.
        if ((result.element as JSONObject).getJSONObject("message").getInt("errorNumber") == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
