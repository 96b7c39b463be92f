/*
 * Runs when the transfer error dialog closes. It reads errorNumber from the response in the Ref,
 * which AccountTransferSubmitCallback fills before attaching this listener, and may call
 * showLoginAgain on the owner's activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AccountTransferSubmitDismissListener(
    private val owner: AccountTransferSubmitCallback,
    private val response: Ref.ObjectRef<JSONObject>
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // Only error 104001 triggers the activity's follow-up action.
        if (response.element!!.getJSONObject("message").getInt("errorNumber") == 104001)
            owner.activity.showLoginAgain()
    }
}
