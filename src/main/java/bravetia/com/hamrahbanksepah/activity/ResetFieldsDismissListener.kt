package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface

/**
 * Clears the form fields when the dialog is dismissed
 */
internal class ResetFieldsDismissListener(private val callback: ContactUsCallback) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        callback.activity.firstInput()!!.setText("")
        callback.activity.secondInput()!!.setText("")
        callback.activity.thirdInput()!!.setText("")
        callback.activity.fourthInput()!!.setText("")
        callback.activity.selectionSpinner()!!.setSelection(0)
    }
}
