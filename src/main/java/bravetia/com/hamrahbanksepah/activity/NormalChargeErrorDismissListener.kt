/*
 * When a dialog is dismissed, reads message.errorNumber from the stored JSONObject response and
 * calls showLoginAgain on the owner's activity if it equals 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class NormalChargeErrorDismissListener(private val owner: NormalChargeCallback, private val response: Ref.ObjectRef<Any?>) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if ((response.element as JSONObject)
                .getJSONObject("message")
                .getInt("errorNumber") == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
