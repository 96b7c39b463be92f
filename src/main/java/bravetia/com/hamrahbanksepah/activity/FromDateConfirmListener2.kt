package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class FromDateConfirmListener2(private val listener: CardReportClickListener4) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fromDialog = listener.activity.fromDateToDateByIdDialog!!
        val fromDateView = fromDialog.text_from_date
        val calendarDialog = listener.activity.calendarDialogWithDay!!
        val persianCalendar = calendarDialog.datePicker.displayPersianDate
        val y = persianCalendar.q().toString()
        val m = if (persianCalendar.m() > 9)
            persianCalendar.m().toString()
        else
            "0" + persianCalendar.m().toString()
        val d = if (persianCalendar.k() > 9)
            persianCalendar.k().toString()
        else
            "0" + persianCalendar.k().toString()
        fromDateView.text = "$y/$m/$d"

        listener.activity.calendarDialogWithDay!!.dismiss()

        listener.activity.fromDateToDateByIdDialog!!.title_text_from_date.visibility = View.VISIBLE
    }
}
