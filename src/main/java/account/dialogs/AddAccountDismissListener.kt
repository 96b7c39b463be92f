/*
 * When the error dialog closes, this calls the fragment's listener.onDone only if the stored
 * response's errorNumber equals 104001.
 */
package account.dialogs

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AddAccountDismissListener(
    private val owner: AddAccountCallback,
    private val jsonHolder: Ref.ObjectRef<JSONObject>
) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {

        if (jsonHolder.element!!.getJSONObject("message").getInt("errorNumber") == 104001) {
            owner.presenter.listener.onDone()
        }
    }
}
