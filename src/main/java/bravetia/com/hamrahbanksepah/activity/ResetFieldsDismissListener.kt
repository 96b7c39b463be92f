package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface

/**
 * Clears the form fields when the dialog is dismissed
 */
internal class ResetFieldsDismissListener(private val callback: ContactUsCallback) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        callback.activity.subjectEdit.setText("")
        callback.activity.emailEdit.setText("")
        callback.activity.mobileEdit.setText("")
        callback.activity.contentEdit.setText("")
        callback.activity.originAccountSpinner.setSelection(0)
    }
}
