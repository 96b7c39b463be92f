/*
 * When the error dialog closes, reads message.errorNumber from the JSON response in the ref and
 * shows login again only if it equals 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class MessageErrorDismissListener(val holder: CardServicesBlockCardCallback, val response: Ref.ObjectRef<*>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if ((response.element as JSONObject).getJSONObject("message").getInt("errorNumber") == 104001) {
            holder.activity.showLoginAgain()
        }
    }
    }
