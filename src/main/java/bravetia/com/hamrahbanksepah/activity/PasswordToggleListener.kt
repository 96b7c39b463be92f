/*
 * Toggles whether the login password text is visible when the icon is clicked. On each click it
 * looks up ed_password from LoginActivity and passes it, with the icon, to toggleTextVisibility.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.utils.toggleTextVisibility

internal class PasswordToggleListener(
    private val loginActivity: LoginActivity,
    private val passwordIcon: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val password = loginActivity.findViewById<CEditText>(ViewIds.ed_password)
        toggleTextVisibility(password!!, passwordIcon)
    }
}
