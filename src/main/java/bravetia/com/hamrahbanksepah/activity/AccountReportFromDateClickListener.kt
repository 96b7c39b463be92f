/*
 * Opens a start-date picker for the account report. It uses the shared calendar bottom sheet or a
 * dialog stored on the activity, depending on the device manufacturer string.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

class AccountReportFromDateClickListener(val activity: AccountReportActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (Build.MANUFACTURER.contains("iaom")) {
            activity.reportMode = "byDateFromDate"
            BaseActivity.persianCalendar
                .show(activity.supportFragmentManager, "datePickerBottomSheet")
        } else {
            activity.dataCallback = PersianDatePickerWithDayDialog(
                activity,
                "از تاریخ", ""
            )
            activity.dataCallback!!.show()
            // The OK handler receives this listener, which gives it the activity through the
            // public activity property.
            activity.dataCallback!!.okButton
                .setOnClickListener(AccountReportDateClickListener(this))
        }
    }
}
