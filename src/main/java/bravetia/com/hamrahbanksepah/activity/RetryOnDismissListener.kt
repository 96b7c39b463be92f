/*
 * When an error dialog closes, a JSON reply in the shared reference with message.errorNumber
 * 104001 makes the screen show its login-again flow.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class RetryOnDismissListener(
    private val owner: CardServicesCallback,
    private val jsonRef: Ref.ObjectRef<*>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(intent: DialogInterface) {
        if ((jsonRef.element as JSONObject).getJSONObject("message").getInt("errorNumber") == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
