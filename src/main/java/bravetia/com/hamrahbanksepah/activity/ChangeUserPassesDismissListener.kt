/*
 * Sends the user to log in again when an error dialog of ChangeUserPassesCallback closes on error
 * 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ChangeUserPassesDismissListener (

    private var owner: ChangeUserPassesCallback,

    private var responseRef: JSONObject


) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
            // A response without "message" or "errorNumber" makes org.json throw here.
            if (responseRef.getJSONObject("message")
                    .getInt("errorNumber") == 104001
            ) {
                owner.activity.showLoginAgain()
            }


    }

}
