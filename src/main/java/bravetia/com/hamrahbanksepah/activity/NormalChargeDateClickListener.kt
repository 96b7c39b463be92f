/*
 * Opens a Persian date picker for the normal-charge expiry date. It shows either the shared
 * BaseActivity.persianCalendar sheet or a new PersianDatePickerDialog stored through setSmsDialog.
 * That dialog's OK button gets a DatePickerConfirmClickListener holding this listener.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerDialog

internal class NormalChargeDateClickListener(val activity: NormalChargeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Manufacturers matching "iaom" get the bottom-sheet picker instead of the dialog
        if (Build.MANUFACTURER.contains("iaom")) {
            // No filter key is set here before the shared sheet opens, unlike the account report
            // listener.
            BaseActivity.persianCalendar.show(activity.supportFragmentManager, "datePickerBottomSheet")
        } else {
            NormalChargeActivity.setSmsDialog( activity, PersianDatePickerDialog(activity, "تاریخ انقضا", ""))
            NormalChargeActivity.getSmsDialog(activity)!!.show()
            NormalChargeActivity.getSmsDialog(activity)!!.okButton.setOnClickListener(DatePickerConfirmClickListener(this))
        }
    }
}
