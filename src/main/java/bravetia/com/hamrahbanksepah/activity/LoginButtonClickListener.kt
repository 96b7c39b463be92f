/*
 * Checks the login form when the login button is pressed and, if every check passes, starts a
 * login through the view model. The username must be 4 to 16 characters and the password 6 to 18.
 * The checks run in a fixed order, and the first one that fails shows a short warning toast and
 * ends the click. Once both fields are valid, a login request is sent only if the activity allows
 * fingerprint. The username length then picks the mode string passed to login.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import app.account.destination.LoginViewModel
import common.ui.toast.ToastMaker
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R

/**
 * Callback for login button click event
 */
internal class LoginButtonClickListener(private val activity: LoginActivity, private val loginService: LoginViewModel) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each check looks up the field again by its id. A duration of 0 is Toast.LENGTH_SHORT.
        if ((activity.findViewById<View>(ViewIds.ed_username) as CEditText).text.length == 0) {
            ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.enter_username), 0).show()
        } else if ((activity.findViewById<View>(ViewIds.ed_username) as CEditText).text.length < 4) {
            ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.username_length_min2), 0).show()
        } else if (activity.findViewById<CEditText>(ViewIds.ed_username).text.length > 16) {
            ToastMaker.warning(activity.applicationContext, activity.getString(R.string.username_length_max), 0).show()
        } else if ((activity.findViewById<View>(ViewIds.ed_password) as CEditText).text.length == 0) {
            ToastMaker.warning(activity.applicationContext, activity.getString(R.string.enter_password), 0).show()
        } else if ((activity.findViewById<View>(ViewIds.ed_password) as CEditText).text.length < 6) {
            ToastMaker.warning(activity.applicationContext, activity.getString(R.string.password_length_min2), 0).show()
        } else if ((activity.findViewById<View>(ViewIds.ed_password) as CEditText).text.length > 18) {
            ToastMaker.warning(activity.applicationContext, activity.getString(R.string.password_length_max2), 0).show()
        } else if (activity.fingerprintAllowed) {
            val currentlyTextLength = activity.findViewById<CEditText>(ViewIds.ed_username).text.length
            // Earlier checks already make the length at least 4, so only the upper bound matters.
            // For example, a 5-character username sends "getNewSession" and a 10-character one
            // sends "normal".
            if (currentlyTextLength < 4 || currentlyTextLength > 7) {
                loginService.login(activity.findViewById<CEditText>(ViewIds.ed_username).text.toString(),
                        activity.findViewById<CEditText>(ViewIds.ed_password).text.toString(), activity, "normal")
            } else {
                loginService.login(activity.findViewById<CEditText>(ViewIds.ed_username).text.toString(),
                        activity.findViewById<CEditText>(ViewIds.ed_password).text.toString(), activity, "getNewSession")
            }
        }
    }
}
