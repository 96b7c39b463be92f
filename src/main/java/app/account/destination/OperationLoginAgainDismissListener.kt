package app.account.destination

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProviders
import app.AppContext
import app.ui.dialog.LoginDialog
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.R

/**
 * Runs when the error dialog is closed.
 * If the server's error number is 104001, it shows a "Login again" dialog
 * and watches the login view model's state.
 */
internal class OperationLoginAgainDismissListener(val callback: OperationCallback<*>, private val result: JSONObject) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        // This runs on every dismissal of the error dialog, but only error number 104001 opens the
        // login dialog. The "message" object was already read when the error dialog was built.
        if (result.getJSONObject("message").getInt("errorNumber") == 104001) {
            val dialog = LoginDialog(callback.activity, AppContext.get().getString(R.string.login_again),
                    AppContext.get().getString(R.string.login_again_message))
            dialog.show()
            dialog.okButton.setOnClickListener(OperationLoginButtonListener(this, dialog))
            val viewModel = ViewModelProviders.of(callback.activity).get(LoginViewModel::class.java)
            // The observer follows the activity's lifecycle. The !! throws if the login state
            // LiveData is null.
            viewModel.getLoginStateLiveData().observe(callback.activity, DismissOnSuccessObserver(dialog))
            dialog.cancelButton.setOnClickListener(OperationLoginRedirectListener.instance)
        }
    }
}
