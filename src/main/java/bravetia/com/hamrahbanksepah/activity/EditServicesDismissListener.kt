/*
 * When the edit-services error dialog closes and the saved errorNumber is 104001, starts
 * LoginActivity without a transition animation. Any other number changes nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import android.content.Intent
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.AppContext

class EditServicesDismissListener(private val editServicesCallback: EditServicesCallback, private val jsonObjectRef: Ref.ObjectRef<JSONObject>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (jsonObjectRef.element.getJSONObject("message").getInt("errorNumber") == 104001) {
            // The intent is built with the application context from AppContext.get() but started
            // from the activity, so FLAG_ACTIVITY_NEW_TASK is not required.
            val intent = Intent(AppContext.get(),
                    LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            editServicesCallback.activity.startActivity(intent)
        }
    }
}
