/*
 * Copies the date picked in the dialog into the expire-date field as year/month, then closes the
 * dialog.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.view.View
import app.ui.dialog.PersianDatePickerDialog
import app.ViewIds
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView

class DatePickerConfirmListener(
    private val stepTwo: PayingTheBillsStepTwo,
    private val datePicker: PersianDatePickerDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Months below ten get a leading zero, so year 1402 month 3 becomes 1402/03 while month 11
        // stays 1402/11.
        stepTwo.requireView().findViewById<NormalTextView>(ViewIds.expireDate).text =
            datePicker.datePicker.displayPersianDate.getPersianYear().toString() + "/" +
                    if (datePicker.datePicker.displayPersianDate.getPersianMonth() > 9) datePicker.datePicker.displayPersianDate.getPersianMonth().toString() else ("0" + datePicker.datePicker.displayPersianDate.getPersianMonth().toString())
        datePicker.dismiss()
    }
}
