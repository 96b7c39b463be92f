/*
 * Click listener that shows the stored client number in a dialog titled with the client_id string.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ui.dialog.ErrorDialog2
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class ClientNumberDialogListener : View.OnClickListener {

    private val activity: LoginActivity

    constructor(activity: LoginActivity) {
        this.activity = activity
    }

    override fun onClick(view: View?) {
        // Falls back to the stored value when it cannot be decrypted.
        val crypto = try {
            val crypto = activity.crypto
            val string =
                PreferenceHelper.getString(
                    AppContext.get(),
                    "client_number"
                )!!
            // Any exception here, such as the null assertion failing on a missing preference or a
            // null decryption result, sends control to the catch block.
            crypto.decrypt(string)!!

        } catch (e: Exception) {
            // The fallback reads the same key again and shows the value as stored; if the
            // preference is absent, this null assertion throws and nothing here catches it.
            PreferenceHelper.getString(
                AppContext.get(),
                "client_number"
            )!!
        }
        val content = crypto
        ErrorDialog2(
            activity,
            activity.getString(R.string.client_id),
            content
        ).show()
    }
}
