/*
 * When the date dialog is confirmed, writes the picker's shown Persian year and month into the
 * expiry field as year/MM and closes the dialog. The fragment's view must exist, or the !! fails.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.view.View
import app.ViewIds
import app.ui.dialog.PersianDatePickerDialog
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView

internal class ExpireDateConfirmListener(private val fragment: ChargeFragment, private val dialog: PersianDatePickerDialog): View.OnClickListener {

    override fun onClick(v: View?) {
        val expireDate = fragment.view!!.findViewById<NormalTextView>(ViewIds.expireDate)
        // Months below 10 get a leading zero: month 3 gives "/03" and month 11 gives "/11".
        expireDate.text = "${dialog.datePicker.displayPersianDate.getPersianYear()}/" + if (dialog.datePicker.displayPersianDate.getPersianMonth() > 9) {
            dialog.datePicker.displayPersianDate.getPersianMonth().toString()
        } else {
            "0" + dialog.datePicker.displayPersianDate.getPersianMonth().toString()
        }
        dialog.dismiss()
    }
}
