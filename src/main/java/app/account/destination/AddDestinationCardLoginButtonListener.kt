/*
 * Handles the OK button of the re-login dialog: it reads the password and username fields from
 * that dialog and passes them to LoginInputValidator, together with the activity reached through
 * the dismiss listener's callback.
 */
package app.account.destination

import android.view.View
import app.ViewIds
import app.ui.dialog.LoginDialog
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.utils.LoginInputValidator

class AddDestinationCardLoginButtonListener (
    private val outerListener: ErrorDismissListener,
    private val loginDialog: LoginDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = outerListener.outerObserver.activity
        val edPasswordDL = loginDialog.findViewById<CEditText>(ViewIds.ed_password)
        val edUsernameDL = loginDialog.findViewById<CEditText>(ViewIds.ed_username)
        LoginInputValidator.validateAndLogin(activity, edPasswordDL, edUsernameDL)
    }

}
