/*
 * Reacts to the setting screen's account update status: on success it closes the progress dialog
 * and shows an update-success ErrorDialog whose button reads "confirm".
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

internal class SettingAccountUpdateObserver<T>(private val activity: SettingActivity): Observer<ResponseStatus> {
    override fun onChanged(responseStatus: ResponseStatus?) {
        // Any other status, null included, does nothing, so the progress dialog stays open.
        if (responseStatus == ResponseStatus.SUCCESSFUL) {
                activity.progressDialog!!.dismiss()
                val successDialog = ErrorDialog(activity, activity.resources.getString(
                    R.string.update
                ), activity.resources.getString(R.string.update_secces))
                successDialog.show()
                successDialog.cancelButton.setText(activity.resources.getString(
                    R.string.confirm
                ))
                // The button's click goes to ErrorDialogDismissClickListener, given this dialog.
                successDialog.cancelButton.setOnClickListener(ErrorDialogDismissClickListener(successDialog))
            }
    }
}
