package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Closing the depositary screen's error dialog with errorNumber 104001 (session expired) sends the
 * user to log in again, as the other message observers' dismiss listeners do.
 */
internal class DismissRefreshListener(private val owner: ErrorDialogObserver, private val errorNumber: Ref.IntRef) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (errorNumber.element == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
