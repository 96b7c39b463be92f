/*
 * Observes Message updates and turns each one into an error dialog. It first dismisses the
 * activity's progress dialog, then shows ErrorDialog2 with the error number and description and
 * attaches OriginCardErrorDismissListener.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class MessageObserver<T>(val activity: OriginCardMoneyTransferActivity) : Observer<Message> {

    override fun onChanged(message: Message) {
        activity.dismissProgressDialog()
        // The error number is boxed so OriginCardErrorDismissListener can read it after this method has
        // returned.
        val errorNumberRef = Ref.IntRef()
        errorNumberRef.element = message.errorNumber
        // The dialog replaces any earlier one in activity.errorDialog. Its body is the an_error
        // string, the number, a colon and the description, so number 5 with description "x" ends
        // in "5:x".
        activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog),
                activity.resources.getString(R.string.an_error) + message.errorNumber + ":" + message.description)
        activity.errorDialog!!.show()
        activity.errorDialog!!
                .setOnDismissListener(
                        OriginCardErrorDismissListener(
                                this,
                                errorNumberRef
                        )
                )
    }
}
