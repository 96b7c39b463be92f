/*
 * A click passes the typed username and password, with the activity, to FingerPrintActivity.login,
 * and both fields must be non-null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class FingerPrintClickListener(private val activity: FingerPrintActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        FingerPrintActivity.login(activity, activity.usernameEdit!!.text.toString(), activity.passwordEdit!!.text.toString())
    }
}
