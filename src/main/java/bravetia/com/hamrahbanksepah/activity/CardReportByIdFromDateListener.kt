/*
 * Opens a Persian date picker for the card report's by-id from-date. Usually this is a dialog
 * whose OK button goes to a confirm listener, but matching manufacturers get the shared
 * bottom-sheet calendar instead.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

internal class CardReportByIdFromDateListener(internal val cardReport: CardReportActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Devices whose manufacturer matches the marker get the bottom-sheet picker instead of the dialog
        if (!Build.MANUFACTURER.contains("iaom")) {
            cardReport.statementDialog = PersianDatePickerWithDayDialog(cardReport, "از تاریخ", "")
            cardReport.statementDialog!!.show()
            cardReport.statementDialog!!.okButton.setOnClickListener(CardReportByIdFromDateConfirmListener(this))
        } else {
            // The key tells the activity which date the bottom-sheet result belongs to, so it is
            // set before the calendar is shown.
            cardReport.activeDialogKey = "byIdFromDate"
            BaseActivity.persianCalendar.show(cardReport.supportFragmentManager, "datePickerBottomSheet")
        }
    }
}
