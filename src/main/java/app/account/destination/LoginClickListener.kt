/*
 * On a click, fetches the password and username fields from the given LoginDialog. It passes them,
 * with the owner's activity, to LoginInputValidator.validateAndLogin. The clicked view itself is
 * not used.
 */
package app.account.destination

import android.view.View
import app.ui.dialog.LoginDialog
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.LoginInputValidator

class LoginClickListener(private val owner: LoginAgainDismissListener, private val dialog: LoginDialog) : View.OnClickListener {

    override fun onClick(view: View) {

        val activity = owner.activity
        val passwordInput = dialog.findViewById<CEditText>(R.id.ed_password)
        val usernameInput = dialog.findViewById<CEditText>(R.id.ed_username)
        LoginInputValidator.validateAndLogin(activity, passwordInput, usernameInput)

    }
}
