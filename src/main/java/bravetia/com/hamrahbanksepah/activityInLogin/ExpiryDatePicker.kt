package bravetia.com.hamrahbanksepah.activityInLogin

import android.app.Activity
import android.widget.TextView
import app.ui.dialog.PersianDatePickerDialog
import bravetia.com.hamrahbanksepah.R

/**
 * Opens the date picker for a card's expiry. Its confirm button writes the picked year and month
 * into [target] as "yyyy/mm" (for example "1404/05") and closes it. The dialog is returned so that
 * the screen can hold it.
 */
fun showExpiryDatePicker(activity: Activity, target: TextView): PersianDatePickerDialog {
    val picker = PersianDatePickerDialog(activity, activity.getString(R.string.sepahyar_expire_date), "")
    picker.show()
    picker.okButton.setOnClickListener {
        val date = picker.datePicker.displayPersianDate
        target.text = date.getPersianYear().toString() + "/" + date.getPersianMonth().toString().padStart(2, '0')
        picker.dismiss()
    }
    return picker
}
