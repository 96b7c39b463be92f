/*
 * Closes the given login dialog once the observed login state becomes true; false or null leaves
 * it open.
 */
package app.account.destination

import androidx.lifecycle.Observer
import app.ui.dialog.LoginDialog

class AddDestinationCardDialogDismissObserver <T> (
    private val dialog: LoginDialog
) : Observer<Boolean> {

    override fun onChanged(b: Boolean?) {
        if (b == true) {
            dialog.dismiss()
        }
    }
}
