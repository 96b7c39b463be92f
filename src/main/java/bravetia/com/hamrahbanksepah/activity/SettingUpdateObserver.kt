/*
 * When the observed card list changes, closes SettingActivity's progress dialog and shows an
 * update-success dialog. Its cancel button is relabelled to confirm and dismisses the dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse

class SettingUpdateObserver(private val activity: SettingActivity) :Observer<CardListResponse> {
    /**
     * The emitted CardListResponse is never read, so any emission, null included, shows the
     * success dialog.
     */
    override fun onChanged(t: CardListResponse?) {
        activity.progressDialog!!.dismiss()

        val warningDialog = ErrorDialog(
            activity, activity.resources.getString(R.string.update),
            activity.resources.getString(R.string.update_secces)
        )
        warningDialog.show()
        warningDialog.cancelButton.text = activity.resources.getString(R.string.confirm)
        warningDialog.cancelButton.setOnClickListener(ErrorDialogDismissClickListener(warningDialog))
    }

}
