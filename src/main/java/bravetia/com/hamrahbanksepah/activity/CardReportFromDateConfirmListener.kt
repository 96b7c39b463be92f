package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

/**
 * Handles OK on the card statement's "from date" picker, as CardReportDateToDateClickListener does
 * for the "to date": the picked date goes into the range dialog as yyyy/MM/dd, then the picker
 * closes and the from-date title shows.
 */
internal class CardReportFromDateConfirmListener(private val listener: CardReportClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val picker = listener.activity.statementDialog!!
        val date = picker.datePicker.displayPersianDate
        val month = date.getPersianMonth()
        val day = date.getPersianDay()
        listener.activity.fromDateToDateDialog!!.fromDateView.text =
            "${date.getPersianYear()}/${if (month > 9) "$month" else "0$month"}/${if (day > 9) "$day" else "0$day"}"
        picker.dismiss()
        listener.activity.fromDateToDateDialog!!.findViewById<CTextView>(ViewIds.title_text_from_date2).visibility = View.VISIBLE
    }
}
