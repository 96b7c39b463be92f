package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface

/**
 * Clears the form fields when the dialog is dismissed, then hands the dismissal on (a dialog keeps
 * one dismiss listener: the login prompt on an expired session goes through this one)
 */
internal class ResetFieldsDismissListener(private val callback: ContactUsCallback, private val then: DialogInterface.OnDismissListener) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        callback.activity.subjectEdit.setText("")
        callback.activity.emailEdit.setText("")
        callback.activity.mobileEdit.setText("")
        callback.activity.contentEdit.setText("")
        callback.activity.originAccountSpinner.setSelection(0)
        then.onDismiss(dialog)
    }
}
