/*
 * Observes server error messages for PayaMoneyTransferActivity. Each change closes the loading
 * dialog and shows an ErrorDialog2 built from the error number and description. The number is also
 * handed to IntErrorDismissListener for use after the dialog is dismissed. A null message throws
 * at the !!.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

internal class PayaMessageObserver<T>(val activity: PayaMoneyTransferActivity) : Observer<Message?> {
    override fun onChanged(message: Message?) {
        activity.loadingDialog.dismiss()
        val errCode = message!!.errorNumber
        activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog),
                activity.resources.getString(R.string.an_error) + message.errorNumber + ":" + message.description)
        activity.errorDialog!!.show()
        activity.errorDialog!!.setOnDismissListener(IntErrorDismissListener(this, errCode))
    }
}
