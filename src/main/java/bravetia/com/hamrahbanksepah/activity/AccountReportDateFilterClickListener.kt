package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

/**
 * Opens the "to date" picker of the date-range statement, as AccountReportFromDateClickListener does for the
 * "from date"; its OK goes to AccountReportToDateConfirmListener.
 */
internal class AccountReportDateFilterClickListener(val activity: AccountReportActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (Build.MANUFACTURER.contains("iaom")) {
            activity.reportMode = "byDateToDate"
            BaseActivity.persianCalendar.show(activity.supportFragmentManager, "datePickerBottomSheet")
        } else {
            activity.dataCallback = PersianDatePickerWithDayDialog(activity, "تا تاریخ", "")
            activity.dataCallback!!.show()
            activity.dataCallback!!.okButton.setOnClickListener(AccountReportToDateConfirmListener(this))
        }
    }
}
