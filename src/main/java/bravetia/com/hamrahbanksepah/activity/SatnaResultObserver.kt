/*
 * Watches the result messages of a Satna transfer. Each message closes the loading dialog and
 * opens an error dialog showing the error number and description.
 */
package bravetia.com.hamrahbanksepah.activity

import kotlin.jvm.internal.Ref
import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import app.ui.dialog.ErrorDialog2

public class SatnaResultObserver(val activity: SatnaMoneyTransferActivity):Observer<Message?> {

    override fun onChanged(t: Message?) {
        activity.loadingDialog!!.dismiss()

        // A null message throws here, before any dialog is shown.
        val errorNumber = t!!.errorNumber

                activity.errorDialog =
                    ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + t.errorNumber  + ":" + t.description
                    )
        activity.errorDialog!!.show()


        // The error number is wrapped in an IntRef and handed with this observer to the dismiss
        // listener, which gets it once the dialog is closed.
        activity.errorDialog!!.setOnDismissListener(ResultDismissListener(this, Ref.IntRef().apply { element = errorNumber }))

    }



    }
