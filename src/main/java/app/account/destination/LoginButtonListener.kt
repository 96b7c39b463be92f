/*
 * Click listener for the login dialog's button. It reads the password and username CEditText
 * fields from the dialog and passes them, with the activity of the dismiss listener's owner, to
 * LoginInputValidator.validateAndLogin.
 */
package app.account.destination

import android.view.View
import app.ViewIds
import app.ui.dialog.LoginDialog
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.utils.LoginInputValidator

class LoginButtonListener(private val dismissListener: AddCardLoginAgainDismissListener,
                                  private val loginDialog: LoginDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        LoginInputValidator.validateAndLogin(
                dismissListener.owner.activity,
                loginDialog.findViewById<CEditText>(ViewIds.ed_password),
                loginDialog.findViewById<CEditText>(ViewIds.ed_username)
        )
    }
}
