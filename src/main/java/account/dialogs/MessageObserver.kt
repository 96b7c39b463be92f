/*
 * Observes error Message values for EditOtherBankAccountFragment, closing the loading dialog and
 * showing an ErrorDialog2 for each one.
 */
package account.dialogs

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class MessageObserver<T>(val fragment: EditOtherBankAccountFragment) : Observer<Message?> {

    override fun onChanged(message: Message?) {
        // when errors get received
        //dismissing loadingDialog
        fragment.getLoadingDialog()!!.dismiss()

        // show error dialog
        val errorNumber = message!!.errorNumber
        // The text is an_error, errorNumber, ":" and description; a null message throws at the !!
        // before any dialog is built.
        fragment.setDialogListener(
            ErrorDialog2(
                fragment.getActivity(),
                fragment.getResources().getString(R.string.error_in_dialog),
                fragment.getResources().getString(R.string.an_error) + message.errorNumber + ":" + message.description
            )
        )
        fragment.getDialogListener()!!.show()
        // The listener gets only the number and calls the fragment's listener.onDone() when it is
        // 104001.
        fragment.getDialogListener()!!.setOnDismissListener(
            ErrorCodeDismissListener(
                this, errorNumber
            )
        )

    }
}
