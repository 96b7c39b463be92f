/*
 * When the dialog closes, reads the JSON response held in the shared Ref and shows the login
 * screen again for error 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class DialogDismissHandler(
    private val owner: SocialServicesCallback,
    private val responseRef: Ref.ObjectRef<*>
) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // getJSONObject and getInt throw if "message" or "errorNumber" is missing.
        if ((responseRef.element as JSONObject).getJSONObject("message").getInt("errorNumber") == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
