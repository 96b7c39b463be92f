package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CEditText
import app.ui.dialog.OtpDialog

class NameInputConfirmListener(
    val activity: SocialServicesActivity,
    private val nameInput: CEditText,
    private val dialog: OtpDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Empty input just closes the dialog. Otherwise the text is copied into confirmPassInput
        // before submitTransfer() runs, and then the dialog closes.
        if(nameInput.text.toString().isEmpty())
            dialog.dismiss()
        else {
            activity.confirmPassInput!!.setText(nameInput.text.toString())
            activity.submitTransfer()
            dialog.dismiss()
        }
    }
}
