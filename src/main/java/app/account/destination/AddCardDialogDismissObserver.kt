/*
 * Dismisses the given LoginDialog when the observed Boolean changes to true; false or null leave
 * it open.
 */
package app.account.destination

import androidx.lifecycle.Observer
import app.ui.dialog.LoginDialog

class AddCardDialogDismissObserver<T>(private val dialog: LoginDialog) : Observer<Boolean> {
    override fun onChanged(shouldIDismissDialog: Boolean?) {
        if (shouldIDismissDialog == true) {
            dialog.dismiss()
        }
    }
}
