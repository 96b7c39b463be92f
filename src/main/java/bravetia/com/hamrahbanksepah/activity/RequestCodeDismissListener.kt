/*
 * When the dialog closes, calls showLoginAgain on the owner's activity, but only if the shared
 * request code then holds 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class RequestCodeDismissListener(private val owner: AccountToSepahCardObserver, private val requestCode: Ref.IntRef) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog1: DialogInterface?) {
        if (requestCode.element == 104001) {
            owner.activity.showLoginAgain()
        }
    }
}
