package app.account.destination

import androidx.lifecycle.Observer
import app.ui.dialog.LoginDialog

/**
 * Watches the login view model's state and closes the login dialog
 * once the observed value becomes true.
 */
internal class DismissOnSuccessObserver(private val dialog: LoginDialog) : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        // Null and false leave the dialog open; only an explicit true closes it.
        if (t == true) dialog.dismiss()
    }
}
