/*
 * When the error dialog is dismissed, tells the fragment's listener it is done, but only for error
 * number 104001.
 */
package account.dialogs

import android.content.DialogInterface

internal class ErrorDismissListener(
    private val owner: ErrorMessageObserver,
    private val errorNumber: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        if (errorNumber == 104001) {
            owner.fragment.listener.onDone()
        }
    }
}
