/*
 * On click, copies the Persian year, month and day shown by the activity's dialog date picker into
 * the activity's three date text fields, then dismisses the dialog.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View
import android.widget.TextView
import app.ViewIds

class DatePickerConfirmListener internal constructor(private val activity: EnterPersonalDataActivity) :
    View.OnClickListener {

    override fun onClick(view: View?) {

        val txtYear = activity.findViewById<TextView>(ViewIds.txtYear)
        // The year is written without padding.
        txtYear.text = "" + activity.dialog.datePicker.displayPersianDate.getPersianYear()


        // Month and day are shown with two digits
        val txtMonth = activity.findViewById<TextView>(ViewIds.txtMonth)
        // Example: month 7 is written as "07" while month 12 stays "12"; the day below is padded
        // the same way.
        txtMonth.text =
            if (activity.dialog.datePicker.displayPersianDate.getPersianMonth() > 9) "" + activity.dialog.datePicker.displayPersianDate.getPersianMonth()
            else "0" + activity.dialog.datePicker.displayPersianDate.getPersianMonth()


        val txtDay = activity.findViewById<TextView>(ViewIds.txtDay)
        txtDay.text =
            if (activity.dialog.datePicker.displayPersianDate.getPersianDay() > 9) "" + activity.dialog.datePicker.displayPersianDate.getPersianDay()
            else "0" + activity.dialog.datePicker.displayPersianDate.getPersianDay()

        activity.dialog.dismiss()

    }
}
