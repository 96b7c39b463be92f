/*
 * Shows an error dialog for a received Message, but only while the fragment's trackingId is
 * "start", which ConfirmClickListener sets. The dialog's dismissal is handed to
 * LoginPromptOnDismiss with the error number.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import app.ui.dialog.ErrorDialog2

class MessageObserver(val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    Observer<Message> {
        override fun onChanged(message: Message) {
        // Only react to errors of a request started from this screen
        if (fragment.trackingId =="start") {
            // ConfirmClickListener showed loading before its request, so hide it before the error
            // appears.
            fragment.showDialog.onValueSelected(" dismiss_loading")
            val errorNumber = message.errorNumber
            val errorDialog = ErrorDialog2(
                fragment.activity, fragment.resources.getString(R.string.error_in_dialog),
                fragment.resources.getString(R.string.an_error) + message.errorNumber + ":" + message.description
            )
        errorDialog.show()
        errorDialog.setOnDismissListener(LoginPromptOnDismiss(this, errorNumber))
    }
}}
