/*
 * Writes the date picker's Persian year and month into the expiry field as year/month, then closes
 * the picker.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import android.view.View
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView

internal class ExpireDateConfirmClickListener(private val fragment: SepahyarSepahCardRemain) : View.OnClickListener {
    override fun onClick(v: View) {
        val validDate = fragment.requireView().findViewById<NormalTextView>(R.id.expireDate)
        // Only months up to 9 get a leading zero, so months 1 to 12 always show two digits. For
        // example, month 3 is written as 03 and month 12 as 12.
        validDate.text = StringBuilder()
                .append(fragment.datepicker.datePicker.displayPersianDate.getPersianYear())
                .append("/")
                .append(if (fragment.datepicker.datePicker.displayPersianDate.getPersianMonth() > 9)
                    fragment.datepicker.datePicker.displayPersianDate.getPersianMonth().toString()
                else
                    "0" + fragment.datepicker.datePicker.displayPersianDate.getPersianMonth().toString())
                .toString()
        // The picker is dismissed only after its values have been read into the field.
        fragment.datepicker.dismiss()
    }
}
