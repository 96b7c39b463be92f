/*
 * When the card-info error dialog closes, shows the login-again screen if the saved response's
 * errorNumber is 104001, and does nothing otherwise.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class CardServicesDismissListener(private val cardServicesCallback: CardServicesCardInfoCallback, private val jsonObjectRef : Ref.ObjectRef<JSONObject>) : DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        if(jsonObjectRef.element.getJSONObject("message").getInt("errorNumber") == 104001) {
            cardServicesCallback.activity.showLoginAgain()
        }
    }
}
