/*
 * When an error message arrives for the Shetab card screen, this closes the loading dialog and
 * stores a new ErrorDialog2 in the fragment's callback field. It shows that dialog and passes the
 * captured error number to ErrorNumberDismissListener for when the dialog closes.
 */
package app.account.callback

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class ShetabMessageObserver(internal val fragment: AddDestinationShetabCardFragment) : Observer<Message> {
    override fun onChanged(inputSource: Message) {
        fragment.loadingDialog!!.dismiss()
        val errorRef = inputSource.errorNumber
        fragment.callback =
            ErrorDialog2(
                fragment.activity, fragment.resources.getString(R.string.error_in_dialog),
                fragment.resources.getString(R.string.an_error) + inputSource.errorNumber + ":" + inputSource.description
            )
        fragment.callback!!.show()
        fragment.callback!!.setOnDismissListener(
            ErrorNumberDismissListener(this, errorRef)
        )
    }
}
