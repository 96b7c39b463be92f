/*
 * On click, copies the given CEditText's text into the activity's confirm password field, then
 * dismisses the OtpDialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ui.dialog.OtpDialog
import com.bravetia.customuicomponent.views.CEditText

class NormalChargeClickListener (val activity: NormalChargeActivity, val text: CEditText, var dialog: OtpDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.confirmPasswordEdit!!.setText(text.text)
        dialog.dismiss()
    }

}
