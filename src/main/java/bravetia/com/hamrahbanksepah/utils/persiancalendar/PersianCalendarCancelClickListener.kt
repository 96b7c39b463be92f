package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.view.View

/** Cancel closes the sheet without posting a date. */
internal class PersianCalendarCancelClickListener(private val calendar: PersianMonthPickerSheet) : View.OnClickListener {
    override fun onClick(view: View) = calendar.dismiss()
}
