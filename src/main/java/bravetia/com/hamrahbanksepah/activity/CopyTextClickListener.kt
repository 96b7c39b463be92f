/*
 * Clicking copies the source field's text into the activity's confirmPassInput, then dismisses the
 * OTP dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CEditText
import app.ui.dialog.OtpDialog

internal class CopyTextClickListener(private val activity: PayMobileBillsActivity, private val source : CEditText, private val dialog : OtpDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.confirmPassInput.setText(source.text)
        dialog.dismiss()
    }
}
