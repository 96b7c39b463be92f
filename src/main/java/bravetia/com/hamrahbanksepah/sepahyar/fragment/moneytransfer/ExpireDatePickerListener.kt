/*
 * Fills the expiry-date view from the Persian date picker when clicked, then closes the picker and
 * moves focus on to the amount view.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.annotation.SuppressLint
import android.view.View
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView

internal class ExpireDatePickerListener(private val fragment: CardToCardFragmentStepTwo) :
    View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // With the month check of greater than 9, month 3 is written as year/03, while months 10
        // to 12 pass through unchanged.
        val textButton = fragment.requireView().findViewById<NormalTextView>(R.id.expireDate)
        // Year, then the month padded to two digits
        textButton.text = "${fragment.datePicker.persianDatePicker.displayPersianDate.getPersianYear()}/${
            if (fragment.datePicker.persianDatePicker.displayPersianDate.getPersianMonth() > 9)
                fragment.datePicker.persianDatePicker.displayPersianDate.getPersianMonth().toString()
            else
                "0${fragment.datePicker.persianDatePicker.displayPersianDate.getPersianMonth().toString()}"
        }"
        fragment.datePicker.dismiss()
        // Focus moves to the amount view only after the expiry text is set and the picker is
        // dismissed.
        fragment.requireView().findViewById<NormalTextView>(R.id.amount).requestFocus()
    }
}
