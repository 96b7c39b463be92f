/*
 * Opens a from-date picker for the card report screen, using one of two picker kinds depending on
 * the device manufacturer.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

class CardReportClickListener(val activity: CardReportActivity):View.OnClickListener{

    override fun onClick(view: View?) {



        // On matching devices the shared bottom-sheet calendar is used, and activeDialogKey
        // records which field its result belongs to.
        if (Build.MANUFACTURER.contains("iaom")) {
            activity.activeDialogKey = "byDateFromDate"
            BaseActivity.persianCalendar.show(activity.supportFragmentManager,"datePickerBottomSheet")

        } else {
            activity.statementDialog =
                PersianDatePickerWithDayDialog(
                    activity,
                    "\u0627\u0632 \u062a\u0627\u0631\u06cc\u062e",
                    ""
                )
            activity.statementDialog!!.show()
            // The confirm listener is given this listener, so it reaches the activity and its
            // dialog through it.
            activity.statementDialog!!.okButton.setOnClickListener(
                CardReportFromDateConfirmListener(this)
            )
        }
    }
}
