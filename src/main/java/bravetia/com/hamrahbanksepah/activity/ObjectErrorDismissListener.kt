package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ObjectErrorDismissListener(private val parent: SatnaMoneyTransferSmsCallback, private val errorRef: Ref.ObjectRef<Any?>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // errorRef must hold a JSONObject with message.errorNumber, or the cast or lookup throws.
        // Only errorNumber 104001 asks for the login again on dismiss.
        if ((errorRef.element as JSONObject).getJSONObject("message").getInt("errorNumber")
                == 104001) {

            parent.activity.showLoginAgain()
        }
    }
}
