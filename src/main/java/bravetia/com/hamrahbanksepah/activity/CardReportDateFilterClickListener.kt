/*
 * Opens the to-date picker for CardReportActivity. Most devices get a
 * PersianDatePickerWithDayDialog, whose OK button fills the to-date field through
 * CardReportDateToDateClickListener. Devices whose manufacturer contains "iaom" get the shared
 * BaseActivity.persianCalendar bottom sheet instead.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

internal class CardReportDateFilterClickListener(val activity: CardReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // "Xiaomi" devices get the bottom-sheet date picker instead of the dialog
        if (!Build.MANUFACTURER.contains("iaom")) {

            activity.statementDialog = PersianDatePickerWithDayDialog(activity, "تا تاریخ", "")
            activity.statementDialog!!.show()
            // The OK handler is given this listener so it can reach the same activity and its
            // statementDialog.
            activity.statementDialog!!.okButton.setOnClickListener(CardReportDateToDateClickListener(this))
        }
        else{
            // activeDialogKey is set before the shared calendar is shown, so code reading the key
            // can tell this was a to-date request.
            activity.activeDialogKey = "byDateToDate"
            val datePicker = BaseActivity.persianCalendar
            datePicker.show(activity.supportFragmentManager, "datePickerBottomSheet")
        }
    }
}
