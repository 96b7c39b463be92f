/*
 * On dismissal this reads message.errorNumber from the referenced JSON at that moment and calls
 * showLoginAgain on the owner's activity only when the value is 104001. Otherwise it does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ErrorDismissListener(private val owner:DepositaryServicesCallback, private val objectRef: Ref.ObjectRef<JSONObject>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = if (objectRef.element!!.getJSONObject("message").getInt("errorNumber") == 104001) owner.activity.showLoginAgain() else Unit
}
