/*
 * Reacts to an error Message by dismissing the screen's loading dialog and showing an
 * ErrorDialog2. The dialog text is the error prefix followed by errorNumber, a colon and
 * description. loadingDialog must already be set when the first change arrives, or the non-null
 * assertion throws.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

/**
 * Shows the destination-account list's error message on SocialServicesActivity.
 */
class MessageErrorObserver(private val activity: SocialServicesActivity) : Observer<Message> {
    override fun onChanged(errorMessage: Message) {
        activity.loadingDialog!!.dismiss()
        activity.errorDialog = ErrorDialog2(
            activity,
            activity.resources.getString(R.string.error_in_dialog),
            activity.resources.getString(R.string.an_error) + errorMessage.errorNumber + ":" + errorMessage.description
        )
        activity.errorDialog!!.show()
    }
}
