package bravetia.com.hamrahbanksepah.utils.persiancalendar

import java.util.Calendar

/** Today's date in the Persian (solar hijri) calendar, converted by PersianDate. */
class PersianCalendar {
    private val date: PersianDate

    init {
        val today = Calendar.getInstance()
        date = PersianDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
    }

    fun getPersianYear(): Int = date.persianYearNumber()

    fun getPersianMonth(): Int = date.persianMonthNumber()

    fun getPersianDay(): Int = date.persianDayNumber()
}
