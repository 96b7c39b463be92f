/*
 * After closing the progress dialog, shows each reported error in an ErrorDialog2 whose body joins
 * the an_error text, the error number and the description.
 */
package account.dialogs

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

internal class ErrorMessageObserver(val fragment: DestinationAccountFragment) : Observer<Message> {

    override fun onChanged(response: Message?) {
        fragment.progressDialog!!.dismiss()
        val errorNumber = response!!.errorNumber
        fragment.setBankDialog(
            ErrorDialog2(
                fragment.activity,
                fragment.resources.getString(R.string.error_in_dialog),
                fragment.resources.getString(R.string.an_error) + response.errorNumber + ":" + response.description
            )
        )
        fragment.getBankDialog()!!.show()
        // The dismiss listener is set after show() and carries the error number, so
        // ErrorDismissListener can decide whether to finish.
        fragment.getBankDialog()!!.setOnDismissListener(ErrorDismissListener(this, errorNumber))
    }
}
