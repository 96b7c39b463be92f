/*
 * Handles taps on the account report's from-date field by opening a Persian date picker. One path
 * records the "byIdFromDate" filter key and shows the shared BaseActivity.persianCalendar sheet.
 * The other path stores a new PersianDatePickerWithDayDialog on the activity and wires its OK
 * button to AccountReportByIdFromDateConfirmListener, which is given this listener.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

internal class AccountReportByIdFromDateListener(val activity: AccountReportActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Manufacturers matching "iaom" get the bottom-sheet picker instead of the dialog
        if (Build.MANUFACTURER.contains("iaom")) {
            // The key is set before the shared sheet is shown because the same sheet also opens
            // for other screens' date fields.
            AccountReportActivity.setDateFilter( activity, "byIdFromDate")
            BaseActivity.persianCalendar.show(activity.supportFragmentManager, "datePickerBottomSheet")
        } else {
            AccountReportActivity.setDatePickerDialog(activity, PersianDatePickerWithDayDialog(activity, "از تاریخ", ""))
            // The dialog is read back through getDataCallback right after setDatePickerDialog, and
            // the !! requires that read to be non-null.
            AccountReportActivity.getDataCallback(activity)!!.show()
            AccountReportActivity.getDataCallback(activity)!!.okButton.setOnClickListener(AccountReportByIdFromDateConfirmListener(this))
        }
    }
}
