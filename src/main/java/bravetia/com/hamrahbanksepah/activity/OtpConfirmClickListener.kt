package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ui.dialog.OtpDialog
import com.bravetia.customuicomponent.views.CEditText

/**
 * Copies the code typed in the SMS dialog into the confirm password field, then closes the dialog.
 */
class OtpConfirmClickListener(private val activity: DirectChargeActivity, private val text: CEditText, private val dialog: OtpDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        DirectChargeActivity.getConfirmPasswordField(activity)!!.setText(text.text)
        dialog.dismiss()
    }
}
