package app.account.destination

import android.view.View
import app.ViewIds
import app.ui.dialog.LoginDialog
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.utils.LoginInputValidator

/**
 * Invoked when the user clicks the OK button in the login-again dialog.
 * Passes the entered password and username on to the login check.
 */
internal class OperationLoginButtonListener(private val owner: OperationLoginAgainDismissListener, private val dialog: LoginDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The activity comes from the operation callback whose error dialog led to this login
        // dialog.
        val activity = owner.callback.activity
        val passwordInput = dialog.findViewById<CEditText>(ViewIds.ed_password)
        val usernameInput = dialog.findViewById<CEditText>(ViewIds.ed_username)
        // The password field goes first and the username second, so swapping these arguments swaps
        // the credentials.
        LoginInputValidator.validateAndLogin(activity,passwordInput,usernameInput)
    }
}
