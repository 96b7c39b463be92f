/*
 * On click, picks a date picker by device manufacturer. Unless Build.MANUFACTURER contains the
 * given substring, a PersianDatePickerDialog is shown and kept in activity.bankSelector so
 * DatePickerConfirmListener can read and dismiss it. Otherwise the shared calendarUtils bottom
 * sheet is shown.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerDialog

class OpenDatePickerListener(val activity: EasyMoneyTransferActrivity) :View.OnClickListener {
    override fun onClick(v: View?) {
        val androidOS = Build.MANUFACTURER

        when {
            // contains is case-sensitive, so only that exact lowercase substring selects the
            // bottom sheet.
            !androidOS.contains("iaom") -> {
                activity.bankSelector = PersianDatePickerDialog(activity, "تاریخ انقضا", "")
                activity.bankSelector!!.show()
                activity.bankSelector!!.okButton.setOnClickListener(DatePickerConfirmListener(this))
            }
            else -> {
                BaseActivity.calendarUtils.show(activity.supportFragmentManager, "datePickerBottomSheet")
            }
        }
    }
}
