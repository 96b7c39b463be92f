/*
 * Reacts to status updates from the services screen by closing the progress dialog and, only for
 * SUCCESSFUL, showing an update confirmation dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class MyServicesStatusObserver<T> (private val activity: MyServicesActivity) : Observer<ResponseStatus> {
    override fun onChanged(status: ResponseStatus?) {
        // This runs for every status, including null and non-success values, which otherwise do
        // nothing.
        activity.dismissProgressDialog()
        when (status) {

            ResponseStatus.SUCCESSFUL -> {

                val warningDialog = ErrorDialog(activity,
                        activity.getResources().getString(R.string.update),
                        activity.getResources().getString(R.string.update_secces))
                warningDialog.show()
                // The dialog's cancel button serves as its only confirmation control: it is
                // relabeled and wired to ErrorDialogDismissClickListener.
                warningDialog.cancelButton.text = activity.getResources().getString(R.string.confirm)
                warningDialog.cancelButton
                        .setOnClickListener(ErrorDialogDismissClickListener(warningDialog))
            }

            else -> {}
        }
    }
}
