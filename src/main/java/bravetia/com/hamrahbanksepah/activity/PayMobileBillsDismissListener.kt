/*
 * This dismiss handler keeps the bill payment response in an ObjectRef and reads it only when the
 * dialog closes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PayMobileBillsDismissListener(private val parent: PayMobileBillsCallback, private val errorRef: Ref.ObjectRef<*>) : DialogInterface.OnDismissListener {
    /**
     * A non-JSONObject element throws ClassCastException, and a missing key throws JSONException
     * from getJSONObject or getInt.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        // errorRef.element must be a JSONObject with message.errorNumber. Only 104001 calls
        // showLoginAgain on dismiss.
        if ((errorRef.element as JSONObject).getJSONObject("message").getInt("errorNumber")
                == 104001) {

            parent.activity.showLoginAgain()
        }
    }
}
