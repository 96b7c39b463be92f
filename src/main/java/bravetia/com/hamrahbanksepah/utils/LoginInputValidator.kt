/*
 * Checks the two inputs against length rules in a fixed order. It either shows the message for the
 * first rule that fails as a warning toast or starts a login tagged "getNewSession".
 */
package bravetia.com.hamrahbanksepah.utils

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.account.destination.LoginViewModel
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

/**
 * The login-again dialog's check: the same length rules as the login screen, then a new session
 * through the activity's LoginViewModel.
 */
object LoginInputValidator {

    @JvmStatic
    fun validateAndLogin(activity: FragmentActivity, passwordInput: EditText, usernameInput: EditText) {
        val username = usernameInput.text.toString()
        val password = passwordInput.text.toString()
        // The username is checked first: empty, then under 4, then over 16 characters. The
        // password checks, which require 6 to 18 characters, run only for a username of 4 to 16
        // characters. For example, the username "abc" gives username_length_min2 whatever the
        // password is.
        val message = when {
            username.isEmpty() -> R.string.enter_username
            username.length < 4 -> R.string.username_length_min2
            username.length > 16 -> R.string.username_length_max
            password.isEmpty() -> R.string.enter_password
            password.length < 6 -> R.string.password_length_min2
            password.length > 18 -> R.string.password_length_max2
            else -> 0
        }
        // 0 means no rule failed, because every other branch returns a resource id and resource
        // ids are never 0.
        if (message != 0) {
            ToastMaker.warning(activity.applicationContext, activity.getString(message), 0).show()
        } else {
            ViewModelProviders.of(activity).get(LoginViewModel::class.java)
                .login(username, password, activity, "getNewSession")
        }
    }
}
