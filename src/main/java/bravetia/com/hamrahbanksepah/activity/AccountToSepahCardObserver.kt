/*
 * Shows error messages for the account-to-card screen. It closes the progress dialog and shows the
 * error number and description in an error dialog, and dismissing that dialog sends the user back
 * to login only for error number 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

internal class AccountToSepahCardObserver(val activity: AccountToSepahCardActivity) : Observer<Message> {

    override fun onChanged(someData: Message) {
        activity.progressDialog!!.dismiss()
        // The error number is read before the dialog is built, so the dismiss check uses the value
        // from this message.
        val errorNumber = someData.errorNumber

        activity.smsDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + someData.errorNumber + ":" + someData.description)
        activity.smsDialog!!.show()
        activity.smsDialog!!.setOnDismissListener { if (errorNumber == 104001) activity.showLoginAgain() }


    }

}
