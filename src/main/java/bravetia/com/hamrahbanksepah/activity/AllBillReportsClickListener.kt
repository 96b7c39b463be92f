/*
 * Opens a date picker on click, choosing between two by the device manufacturer string: a
 * PersianDatePickerWithDayDialog stored on the activity as itemDialog, or the calendar bottom
 * sheet shared through BaseActivity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog

class AllBillReportsClickListener(val activity: AllBillReportsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val manufacturer = Build.MANUFACTURER
        if (!manufacturer.contains("iaom")) {
            activity.itemDialog = PersianDatePickerWithDayDialog(
                activity,
                "\u062a\u0627 \u062a\u0627\u0631\u06cc\u062e",
                ""
            )
            activity.itemDialog!!.show()
            // The OK handler gets this listener, through which it can reach the activity and its
            // dialog.
            activity.itemDialog!!.okButton.setOnClickListener(
                FromDateDialogClickListener(this)
            )
        } else {
            activity.currentDialogTag = "byDateToDate"
            BaseActivity.persianCalendar
                .show(activity.supportFragmentManager, "datePickerBottomSheet")
        }
    }

}
