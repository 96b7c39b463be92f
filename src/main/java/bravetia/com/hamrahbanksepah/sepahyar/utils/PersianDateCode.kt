/*
 * Builds an integer code from today's Persian date. Each call reads a fresh calendar, pads day and
 * month to at least two digits, and joins day, month and year in that order.
 */
package bravetia.com.hamrahbanksepah.sepahyar.utils

import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianCalendar

object PersianDateCode {
    private var calendar: PersianCalendar = PersianCalendar()

    fun getDateCode(): Int {
        calendar = PersianCalendar()
        val dd = String.format("%02d", StringUtil.parseDigitsToLong(calendar.getPersianDay().toString()))
        val mm = String.format("%02d", StringUtil.parseDigitsToLong(calendar.getPersianMonth().toString()))
        val yy = String.format("%02d", StringUtil.parseDigitsToLong(calendar.getPersianYear().toString()))
        // Digits are converted before toInt because String.format follows the default locale. A
        // leading zero is lost: day 5, month 3, year 1402 gives "05031402" and returns 5031402.
        return StringUtil.toEnglishDigits(dd + mm + yy).toInt()
    }
}
