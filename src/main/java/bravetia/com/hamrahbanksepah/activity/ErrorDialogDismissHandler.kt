/*
 * When an error dialog closes, reads message.errorNumber from the held JSON response and asks the
 * owner's activity to show login again for 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ErrorDialogDismissHandler(val owner: SocialServicesTransferCallback, val response: Ref.ObjectRef<*>) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // The cast and the key lookups throw if the response is not a JSONObject with these keys.
        val resError = (response.element as JSONObject).getJSONObject("message").getInt("errorNumber")
        if (resError == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
