/*
 * When an error dialog closes, reads message.errorNumber from the server reply. For 104001 it
 * opens a LoginDialog whose OK button runs LoginClickListener and which closes once
 * LoginViewModel's login state emits true.
 */
package app.account.destination

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.AppContext
import app.ui.dialog.LoginDialog
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.R

class LoginAgainDismissListener(val activity: AppCompatActivity, private val jsonRef: JSONObject) : DialogInterface.OnDismissListener {
    /**
     * A reply without message or errorNumber makes getJSONObject or getInt throw JSONException out
     * of this callback.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        // Error 104001 asks the user to log in again
        if (jsonRef.getJSONObject("message").getInt("errorNumber") == 104001) {
            val dialog = LoginDialog(activity, AppContext.get().getString(R.string.login_again), AppContext.get().getString(R.string.login_again_message))
            dialog.show()
            dialog.okButton.setOnClickListener(LoginClickListener(this, dialog))
            // Registered with the activity as owner, so observation stops when the activity is
            // destroyed.
            ViewModelProviders.of(activity).get(LoginViewModel::class.java).getLoginStateLiveData()!!
                    .observe(activity, DialogDismissObserver(dialog) )
            dialog.cancelButton.setOnClickListener(LoginRedirectListener.instance)
        }
    }
}
