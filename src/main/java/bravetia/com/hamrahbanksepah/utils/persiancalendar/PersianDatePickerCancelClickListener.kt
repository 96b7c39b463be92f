package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.view.View

/** Cancel closes the sheet without posting a date. */
internal class PersianDatePickerCancelClickListener(private val datePicker: PersianDatePickerSheet) : View.OnClickListener {
    override fun onClick(view: View) = datePicker.dismiss()
}
