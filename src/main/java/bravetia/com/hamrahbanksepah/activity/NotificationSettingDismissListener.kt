/*
 * When the dialog is dismissed, this reads the JSONObject held in the Ref and calls the parent
 * activity's showLoginAgain if message.errorNumber equals 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class NotificationSettingDismissListener(private val parent: NotificationSettingCallback,
                                     private val response: Ref.ObjectRef<*>) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface1: DialogInterface?) {
        if((response.element as JSONObject).getJSONObject("message").getInt("errorNumber") == 104001) parent.activity.showLoginAgain()
    }
}
