/*
 * Shows an error dialog for the pay-by-account step two screen, but only while its trackingId is
 * "start". It hides the loading indicator, builds the message from the error number and
 * description, and on dismissal hands that error number to TransferLoginPromptOnDismiss.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

internal class ErrorMessageObserver(val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    Observer<Message> {
    override fun onChanged(it: Message?) {
        if (fragment.trackingId == "start") {
            fragment.showDialog.onValueSelected(" dismiss_loading")

            val errorNumber = it!!.errorNumber

            val errorDialog = ErrorDialog2(
                fragment.activity,
                fragment.resources.getString(
                    R.string.error_in_dialog
                ),
                fragment.resources.getString(
                    R.string.an_error
                ).toString() + it.errorNumber + ":" + it.description
            )
            errorDialog.show()
            // The listener is attached after show(). It gets this observer and the error number
            // read above.
            errorDialog.setOnDismissListener(TransferLoginPromptOnDismiss(this, errorNumber))

        }

    }
}
