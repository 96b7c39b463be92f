package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.view.View

/** Cancel closes the sheet without posting a date. */
internal class CancelClickListener(private val dialog: PersianDatePickerDialog) : View.OnClickListener {
    override fun onClick(view: View) = dialog.dismiss()
}
