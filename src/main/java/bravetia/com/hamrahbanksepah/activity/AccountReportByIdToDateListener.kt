package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

/**
 * Opens the "to date" picker of the special-number statement, as AccountReportByIdFromDateListener
 * does for its "from date"; OK writes the picked date as yyyy/MM/dd and shows the to-date title.
 */
internal class AccountReportByIdToDateListener(val activity: AccountReportActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (Build.MANUFACTURER.contains("iaom")) {
            AccountReportActivity.setDateFilter(activity, "byIdToDate")
            BaseActivity.persianCalendar.show(activity.supportFragmentManager, "datePickerBottomSheet")
        } else {
            AccountReportActivity.setDatePickerDialog(activity, PersianDatePickerWithDayDialog(activity, "تا تاریخ", ""))
            val picker = AccountReportActivity.getDataCallback(activity)!!
            picker.show()
            picker.okButton.setOnClickListener {
                val date = picker.datePicker.displayPersianDate
                val month = date.getPersianMonth()
                val day = date.getPersianDay()
                activity.fromDateToDateByIdDialog!!.toDateView.text =
                    "${date.getPersianYear()}/${if (month > 9) "$month" else "0$month"}/${if (day > 9) "$day" else "0$day"}"
                picker.dismiss()
                activity.fromDateToDateByIdDialog!!.toDateTitleView.visibility = View.VISIBLE
            }
        }
    }
}
