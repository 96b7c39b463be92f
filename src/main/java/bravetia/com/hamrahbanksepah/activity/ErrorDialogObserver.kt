/*
 * Reacts to an error Message for DepositaryServicesActivity. It dismisses the loading dialog, then
 * shows an ErrorDialog2 whose body joins the an_error string, the error number, a colon and the
 * description. A DismissRefreshListener built from this observer and the error number is attached
 * to that dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import app.ui.dialog.ErrorDialog2

internal class ErrorDialogObserver(internal val activity: DepositaryServicesActivity) : Observer<Message> {

    override fun onChanged(errorMessage: Message) {
        activity.loadingDialog!!.dismiss()
        // The number is boxed in an IntRef so that the dismiss listener receives it as a shared
        // reference.
        val errorNumber = Ref.IntRef()
        errorNumber.element = errorMessage.errorNumber


        activity.errorDialog = ErrorDialog2(
                activity,
                activity.resources.getString(R.string.error_in_dialog),
                activity.resources.getString(R.string.an_error)+errorMessage.errorNumber+":"+errorMessage.description

        )
        activity.errorDialog!!.show()
        activity.errorDialog!!.setOnDismissListener(DismissRefreshListener(this, errorNumber))
    }
}
