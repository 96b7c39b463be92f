package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface

/**
 * Fingerprint login is on: closing the confirmation returns to the screen that opened this one.
 */
internal class FingerPrintDismissListener(private val owner: FingerPrintCallback) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.activity.finish()
    }
}

/**
 * The error dialog only closes; the user may try again.
 */
internal class FingerPrintNoopDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
