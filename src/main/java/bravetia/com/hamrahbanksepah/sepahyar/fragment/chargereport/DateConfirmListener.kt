package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.view.View
import app.ViewIds
import app.ui.dialog.PersianDatePickerDialog
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView

/**
 * Writes the chosen date into the expireDate view as day/month without a year. The day is not
 * padded, so day 5 of month 3 shows "5/03".
 */
internal class DateConfirmListener(
    private val fragment: ChargeReportFragment,
    private val dialog: PersianDatePickerDialog
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Month is written with a leading zero when it has a single digit
        fragment.requireView().findViewById<NormalTextView>(ViewIds.expireDate).text =
            dialog.datePicker.displayPersianDate.getPersianDay().toString() + "/" + (if (dialog.datePicker.displayPersianDate.getPersianMonth() > 9) dialog.datePicker.displayPersianDate.getPersianMonth().toString() else ("0" + dialog.datePicker.displayPersianDate.getPersianMonth().toString()))
        dialog.dismiss()
    }
}
