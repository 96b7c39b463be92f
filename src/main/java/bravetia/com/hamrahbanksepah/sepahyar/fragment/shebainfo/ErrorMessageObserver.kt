/*
 * Shows an error dialog on GetShebaInfoFragment for each observed Message, with text built as the
 * an_error string, then the error number, a colon and the description; for example, number 12 with
 * description "x" gives "<an_error>12:x".
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

internal class ErrorMessageObserver(
    private val fragment: GetShebaInfoFragment
) : Observer<Message> {
    override fun onChanged(message: Message) {
        // The dialog is stored in the fragment's callback before show(), the same field
        // ShetabInfoObserver writes.
        fragment.callback = ErrorDialog2(
            fragment.activity,
            fragment.resources.getString(R.string.error_in_dialog),
            fragment.resources.getString(R.string.an_error) +
                    message.errorNumber +
                    ":" +
                    message.description
        )
        fragment.callback!!.show()
    }
}
