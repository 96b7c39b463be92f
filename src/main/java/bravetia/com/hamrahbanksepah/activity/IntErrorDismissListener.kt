/*
 * When an error dialog closes, asks the user to log in again only if its fixed error number is
 * 104001. Any other number does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface

internal class IntErrorDismissListener(private val parent: PayaMessageObserver<*>, private val errorNumber: Int): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when(errorNumber) {
            104001 -> {
                parent.activity.showLoginAgain()
            }
            else -> return
        }
    }
}
