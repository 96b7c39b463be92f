/*
 * Opens an expiry-date picker for the card payment screen. If Build.MANUFACTURER contains the
 * shown literal, the shared BaseActivity.persianCalendar bottom sheet is used. Otherwise a new
 * PersianDatePickerDialog is stored in the fragment, and its OK button is wired to
 * ExpireDateSetListener.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.os.Build
import android.view.View
import app.ui.dialog.PersianDatePickerDialog
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity

internal class ExpireDatePickerClickListener(val fragment: PayBillWithCardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (Build.MANUFACTURER.contains("iaom")) {
            BaseActivity.persianCalendar
                .show(this.fragment.activity!!.supportFragmentManager, "datePickerBottomSheet")
        } else {
            // The dialog must be stored on the fragment before the OK listener is attached.
            // ExpireDateSetListener reads it back through fragment.datePicker.
            this.fragment.datePicker = PersianDatePickerDialog(
                this.fragment.activity!!, this.fragment.getString(R.string.expire_date_2), ""
            )
            this.fragment.datePicker.show()
            //save
            this.fragment.datePicker.okButton.setOnClickListener(ExpireDateSetListener(this))
        }
    }
}
