/*
 * Dismisses the given LoginDialog when the observed Boolean emits true; false and null are
 * ignored.
 */
package app.account.destination

import androidx.lifecycle.Observer
import app.ui.dialog.LoginDialog

internal class DialogDismissObserver(private val dialog: LoginDialog) : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        if (value == true) {
            dialog.dismiss()
        }
    }
}
