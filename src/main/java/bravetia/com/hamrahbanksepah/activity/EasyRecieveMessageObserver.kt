package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class EasyRecieveMessageObserver(val activity: EasyRecieveActivity) : Observer<Message> {

    override fun onChanged(message: Message) {
        activity.dismissProgressDialog()
        // The code is captured now so the dismiss listener can act on it after the dialog closes.
        val errorNum = message.errorNumber
        activity.listener = ErrorDialog2(
            activity, activity.getString(R.string.error_in_dialog),
            activity.getString(R.string.an_error) + message.errorNumber +
                    ":" + message.description
        )

        activity.listener!!.show()

        // The listener is attached after show(). It still fires when the dialog is later
        // dismissed.
        activity.listener!!.setOnDismissListener(ErrorDismissListener3(this, errorNum))
    }
}
