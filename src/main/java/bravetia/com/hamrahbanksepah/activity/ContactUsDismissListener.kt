/*
 * Sends the user to log in again when the contact-us error dialog closes on error 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

@Suppress("deprecation")
internal class ContactUsDismissListener(private val owner2: ContactUsCallback, private val response2: Ref.ObjectRef<JSONObject>) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // The response held by the Ref is read only when the dialog is dismissed.
        if ((response2.element).getJSONObject("message").getInt("errorNumber") == 104001) {
           owner2.activity.showLoginAgain()
        }
    }
}
