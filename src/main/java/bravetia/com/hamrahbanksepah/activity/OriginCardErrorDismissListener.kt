/*
 * This dismiss handler sends the user to login again through the host's activity for result code
 * 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class OriginCardErrorDismissListener(private val host:MessageObserver<*>,private val resultCode: Ref.IntRef):DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        // The IntRef is read at dismiss time, not at creation.
        if (resultCode.element==104001) {
            host.activity.showLoginAgain()
        }
    }
}
