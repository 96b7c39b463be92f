/*
 * Reacts to a request status for MainMenuActivity. The progress dialog is closed for every status,
 * and only SUCCESSFUL leads further. In that case the activity's mode decides between opening the
 * OTP step and showing an update confirmation dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class MainMenuStatusObserver(private val activity: MainMenuActivity) : Observer<ResponseStatus> {
    override fun onChanged(responseStatus: ResponseStatus?) {
        activity.dismissProgressDialog()
        if (responseStatus == ResponseStatus.SUCCESSFUL) {
            // Modes other than state1 and state2, and any status other than SUCCESSFUL, end once
            // the progress dialog is closed.
            if (activity.mode == "state1") {
                activity.openOtp()
            } else if (activity.mode == "state2") {
                val warningDialog = ErrorDialog(
                    activity,
                    activity.resources.getString(R.string.update),
                    activity.resources.getString(R.string.update_secces)
                )
                warningDialog.show()
                // The cancel button is relabelled as confirm and given the dialog to close.
                warningDialog.cancelButton.text =
                    activity.resources.getString(R.string.confirm)
                warningDialog.cancelButton
                    .setOnClickListener(ErrorDialogDismissClickListener(warningDialog))
            }
        }
    }
}
