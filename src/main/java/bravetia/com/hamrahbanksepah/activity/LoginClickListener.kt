/*
 * On click, looks up the password and username CEditText views inside the activity's login-again
 * dialog and hands them, password first, to LoginInputValidator.validateAndLogin. The dialog must
 * be non-null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CEditText
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.LoginInputValidator

internal class LoginClickListener(private val activity: BaseActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        LoginInputValidator.validateAndLogin(
            activity,
            BaseActivity.getLoginAgainDialog(activity)!!.findViewById<CEditText>(ViewIds.ed_password),
            BaseActivity.getLoginAgainDialog(activity)!!.findViewById<CEditText>(ViewIds.ed_username))
    }
}
