/*
 * Handles a dialog's dismissal by reading the shared IntRef at that moment; a value of 104001
 * makes the observer's activity call showLoginAgain.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface

import kotlin.jvm.internal.Ref

internal class DismissListener(private val ref: AccountTransferMessageObserver<*>, private val id: Ref.IntRef) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        if (id.element == 104001) {
            ref.activity.showLoginAgain()
        }
    }

}
