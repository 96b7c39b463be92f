package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class EasyRecieveDismissListener(private val parent: EasyRecieveMessageObserver, private val errorRef: Ref.IntRef) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Only errorNumber 104001 calls showLoginAgain; any other code simply closes the
        // dialog.
        if (errorRef.element == 104001) {

            parent.activity.showLoginAgain()
        }
    }
}
