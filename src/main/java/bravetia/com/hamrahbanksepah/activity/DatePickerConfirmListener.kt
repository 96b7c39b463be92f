/*
 * Writes the picked Persian year and month into confirmPassText as year/month. It then closes the
 * picker dialog held by the OpenDatePickerListener's activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class DatePickerConfirmListener(private val owner: OpenDatePickerListener) :View.OnClickListener {
    override fun onClick(v: View?) {
        // Months up to 9 get a leading zero: month 3 gives Y/03, while month 11 gives Y/11.
        owner.activity.confirmPassText!!.text = (owner.activity.bankSelector!!.datePicker.displayPersianDate.getPersianYear()).toString() + "/" +
                (if (owner.activity.bankSelector!!.datePicker.displayPersianDate.getPersianMonth() > 9)
                    owner.activity.bankSelector!!.datePicker.displayPersianDate.getPersianMonth().toString() else "0" + owner.activity.bankSelector!!.datePicker.displayPersianDate.getPersianMonth().toString())
        owner.activity.bankSelector!!.dismiss()

    }
}
