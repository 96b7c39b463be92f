/*
 * Writes the date chosen in the fragment's PersianDatePickerDialog into the expiry-date field as
 * year, a slash, then a two-digit month, and closes the dialog.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

internal class ExpireDateSetListener(private val owner: ExpireDatePickerClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only months up to 9 get a leading zero. Month 3 becomes "03", while months 10 and above
        // are written as they are.
        owner.fragment.requireView().findViewById<CTextView>(ViewIds.expireDate).text =
            (owner.fragment.datePicker.datePicker.displayPersianDate.getPersianYear().toString() + "/" +
                    if (owner.fragment.datePicker.datePicker.displayPersianDate.getPersianMonth() > 9)
                        owner.fragment.datePicker.datePicker.displayPersianDate.getPersianMonth().toString()
                    else
                        "0" + owner.fragment.datePicker.datePicker.displayPersianDate.getPersianMonth().toString())
        // The dialog is dismissed only after its date has been read, because the text is built
        // from its displayPersianDate.
        owner.fragment.datePicker.dismiss()
    }
}
