/*
 * When its dialog closes, asks the observer's activity to show login again, but only when the
 * shared code equals 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ResultDismissListener(
    private val activity: SatnaResultObserver,
    private val result: Ref.IntRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The IntRef is read at dismiss time, so whatever value it holds then decides the outcome.
        if (result.element == 104001) {
            activity.activity.showLoginAgain()
        }
    }
}
