package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.view.View
import app.ViewIds
import app.ui.dialog.PersianDatePickerDialog
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView

/**
 * Writes the chosen expiry into the expireDate view as year/month, so year 1405 and month 3 show
 * "1405/03", as the other card screens do.
 */
internal class DateConfirmListener(
    private val fragment: ChargeReportFragment,
    private val dialog: PersianDatePickerDialog
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Month is written with a leading zero when it has a single digit
        fragment.requireView().findViewById<NormalTextView>(ViewIds.expireDate).text =
            dialog.datePicker.displayPersianDate.getPersianYear().toString() + "/" + (if (dialog.datePicker.displayPersianDate.getPersianMonth() > 9) dialog.datePicker.displayPersianDate.getPersianMonth().toString() else ("0" + dialog.datePicker.displayPersianDate.getPersianMonth().toString()))
        dialog.dismiss()
    }
}
