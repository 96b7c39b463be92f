/*
 * Reacts to each Message for EasyRecieveActivity by closing the progress dialog and showing an
 * ErrorDialog2 built from the error number and description, kept in activity.errorDialog.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import kotlin.jvm.internal.Ref
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class EasyRecieveMessageObserver(val activity: EasyRecieveActivity) : Observer<Message> {

    override fun onChanged(message: Message) {
        activity.dismissProgressDialog()
        val errorNum = message.errorNumber
        activity.errorDialog = ErrorDialog2(
            activity, activity.getString(R.string.error_in_dialog),
            activity.getString(R.string.an_error) + message.errorNumber +
                    ":" + message.description
        )

        activity.errorDialog!!.show()

        // The error number is boxed in an IntRef and passed, with this observer, to
        // EasyRecieveDismissListener for use when the dialog closes.
        activity.errorDialog!!.setOnDismissListener(EasyRecieveDismissListener(this, Ref.IntRef().apply { element = errorNum }))
    }
}
