package bravetia.com.hamrahbanksepah.activity

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerWithDayDialog
import bravetia.com.hamrahbanksepah.R

class AllBillDateClickListener(val activity: AllBillReportsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Devices whose manufacturer contains "iaom" get the bottom-sheet date picker instead of the dialog
        if (!Build.MANUFACTURER.contains("iaom")) {
            activity.itemDialog = PersianDatePickerWithDayDialog(activity,
                    activity.resources.getString(R.string.from_date), "")
            activity.itemDialog.show()
            // The confirm listener goes on the dialog's okButton after show().
            activity.itemDialog.okButton.setOnClickListener(FromDateConfirmListener(this))
        } else {
            // The tag is set before the sheet is shown.
            activity.currentDialogTag = "byDateFromDate"
            // The shared bottom sheet from BaseActivity is reused for this picker.
            BaseActivity.persianCalendar.show(activity.supportFragmentManager, "datePickerBottomSheet")
        }
    }
}
