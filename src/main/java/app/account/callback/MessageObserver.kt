/*
 * When a server error message arrives for the own-bank card list, this closes the loading dialog
 * and keeps the new ErrorDialog2 in the fragment's infoDialog slot. It then attaches a dismiss
 * lambda that compares the captured error number.
 */
package app.account.callback

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.retrofit.response.Message

/**
 * Shows the server's error for the own-bank card list; error 104001 asks the user to log in again.
 */
class MessageObserver(private val fragment: AddDestinationCardFragment) : Observer<Message> {
    override fun onChanged(message: Message) {
        fragment.loadingDialog!!.dismiss()
        // Captured once, so the dismiss lambda tests the same number that the dialog shows.
        val errorNumber = message.errorNumber
        fragment.infoDialog = ErrorDialog2(
            fragment.activity, fragment.resources.getString(R.string.error_in_dialog),
            fragment.resources.getString(R.string.an_error) + message.errorNumber + ":" + message.description
        )
        fragment.infoDialog!!.show()
        fragment.infoDialog!!.setOnDismissListener {
            if (errorNumber == 104001) (fragment.activity as BaseActivity).showLoginAgain()
        }
    }
}
