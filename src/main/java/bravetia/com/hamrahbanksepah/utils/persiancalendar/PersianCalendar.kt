package bravetia.com.hamrahbanksepah.utils.persiancalendar

import java.util.Calendar

/**
 * A date in the Persian (solar hijri) calendar: today's, converted by PersianDate, or the one a
 * date picker shows.
 */
class PersianCalendar(private val year: Int, private val month: Int, private val day: Int) {

    constructor() : this(today())

    private constructor(date: PersianDate) : this(date.persianYearNumber(), date.persianMonthNumber(), date.persianDayNumber())

    fun getPersianYear(): Int = year

    fun getPersianMonth(): Int = month

    fun getPersianDay(): Int = day

    private companion object {
        fun today(): PersianDate {
            val today = Calendar.getInstance()
            return PersianDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        }
    }
}
