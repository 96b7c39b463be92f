/*
 * Reacts to a Message from LiveData by closing the transfer screen's loading dialog and showing an
 * error dialog built from the message's number and description. Its dismissal is handed to
 * DismissListener.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import kotlin.jvm.internal.Ref
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

internal class AccountTransferMessageObserver<T> (val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) : Observer<Message> {
    override fun onChanged(message: Message?) {

        activity.loadingDialog.dismiss()

        val errorNumber = Ref.IntRef()
        // A null message throws here; the number is boxed in an IntRef so DismissListener can
        // receive it.
        errorNumber.element =message!!.errorNumber
            activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(
                R.string.error_in_dialog
            ), activity.resources.getString(R.string.an_error) + message.errorNumber + ":" + message.description)
            activity.errorDialog!!.show()
            activity.errorDialog!!.setOnDismissListener(DismissListener(this,errorNumber))
    }
}
