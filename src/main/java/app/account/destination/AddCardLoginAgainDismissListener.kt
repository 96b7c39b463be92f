/*
 * Runs when the error dialog for a failed add-card request closes, and opens a login dialog when
 * the server's error calls for signing in again. The JSON response and the activity come from
 * CardResponseCallback. The login dialog gets a login button listener and a cancel redirect, and
 * it is watched by an observer on the login view model's state.
 */
package app.account.destination

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProviders
import app.ui.dialog.LoginDialog
import app.AppContext
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.R

class AddCardLoginAgainDismissListener(val owner: CardResponseCallback<*>, private val response: JSONObject) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Error 104001 requires the user to log in again
        if (response.getJSONObject("message").getInt("errorNumber") == 104001){
            val loginDialog = LoginDialog(owner.activity, AppContext.get().getString(R.string.login_again), AppContext.get().getString(R.string.login_again_message))
            loginDialog.show()
            loginDialog.okButton.setOnClickListener(LoginButtonListener(this, loginDialog))
            // ViewModelProviders.of(activity) returns the activity-scoped LoginViewModel.
            // Observing with the activity as lifecycle owner stops the observer once that activity
            // is destroyed.
            val loginViewModel = ViewModelProviders.of(owner.activity).get(LoginViewModel::class.java)
            loginViewModel.getLoginStateLiveData().observe(owner.activity, AddCardDialogDismissObserver<Boolean>(loginDialog))
            loginDialog.cancelButton.setOnClickListener(AddCardLoginRedirectListener.instance)
        }
    }
}
