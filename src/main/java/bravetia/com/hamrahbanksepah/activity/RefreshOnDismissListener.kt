/*
 * Closing the dialog this listens to always opens the update-check dialog held by the login
 * callback's activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class RefreshOnDismissListener(private val owner: LoginResponseCallback,
                                        private val firstResult: Any,
                                         private val secondResult: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.activity.checkForUpdateDialog.show()
    }
}
