/*
 * Converts a Gregorian date into one day number and derives the matching Persian and Julian dates
 * from it. setGregorianDate, which init also runs, computes julianDayNumber with calculate.
 * calculatePersianDate, calculateJulianDate and updateGregorian then rebuild their fields from
 * that number. All helpers share the mutable fields, so their order matters: calculateLeapCycle
 * needs iranianYear set first, and it leaves nowruzDay and leapRemainder for calculatePersianDate
 * to read. The string accessors join year, month and day with slashes, without padding.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

/**
 * Persian date class for conversion of gregorian dates
 */
class PersianDate(year: Int, month: Int, day: Int) {
    //Gregorian date
    private var gregorianYear: Int = 0
    private var gregorianMonth: Int = 0
    private var gregorianDay: Int = 0
    //Julian date
    private var julianYear: Int = 0
    private var julianMonth: Int = 0
    private var julianDay: Int = 0

    /**
     * Day count from calculate; after setGregorianDate, the Gregorian, Julian and Persian fields
     * are all rebuilt from it.
     */
    private var julianDayNumber: Int = 0
    /**
     * Set by calculateLeapCycle; a value of 1 makes calculatePersianDate add one day when a date
     * falls before the year start.
     */
    private var leapRemainder: Int = 0
    private var iranianYear: Int = 0
    private var iranianMonth: Int = 0
    private var iranianDay: Int = 0
    /**
     * Day of March on which the Persian year begins, as computed by calculateLeapCycle.
     */
    private var nowruzDay: Int = 0


    init {
        setGregorianDate(year, month, day)
    }


    /**
     * Walks leapTable while iranianYear reaches each entry. For each segment passed it adds 8 leap
     * days per full 33 years plus one per further 4 years, so a 29-year segment adds 0 + 7.
     */
    private fun calculateLeapCycle() {
        val leapTable = intArrayOf(-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178)
        var remainder: Int
        var difference: Int
        var leapRemainder1: Int
        var t: Int
        var leapReminder2: Int
        // t is taken from gregorianYear before the next line replaces it with iranianYear + 621,
        // so these two lines must stay in this order.
        t = gregorianYear / 4 - (gregorianYear / 100 + 1) * 3 / 4 - 150
        gregorianYear = iranianYear + 621
        leapRemainder1 = -14
        difference = leapTable[0]
        var i = 1
        do {
            remainder = leapTable[i]
            leapReminder2 = remainder - difference
            if (iranianYear >= remainder) {
                leapRemainder1 += leapReminder2 / 33 * 8 + leapReminder2 % 33 / 4
                difference = remainder
            }
            i++
        } while (i < 20 && iranianYear >= remainder)
        val yearsFromReminder = iranianYear - difference
        val leapDays = leapRemainder1 + yearsFromReminder / 33 * 8 + (yearsFromReminder % 33 + 3) / 4
        // The year start is the leap-day count plus 20 minus the correction t. It gets one extra
        // day only when the segment length leaves 4 over 33 and iranianYear is exactly 4 years
        // before the segment end.
        nowruzDay = (if (leapReminder2 % 33 == 4 && leapReminder2 - yearsFromReminder == 4) leapDays + 1 else leapDays) + 20 - t
        remainder = if (leapReminder2 - yearsFromReminder < 6) yearsFromReminder - leapReminder2 + (leapReminder2 + 4) / 33 * 33 else yearsFromReminder
        remainder = (remainder + 1) % 33 - 1
        leapRemainder = remainder % 4
        // A remainder of -1 is stored as 4.
        if (leapRemainder == -1) {
            leapRemainder = 4
        }
    }

    /**
     * Rebuilds the Gregorian day, month and year from julianDayNumber; the bracketed term is the
     * century correction that calculateJulianDate leaves out.
     */
    private fun updateGregorian() {
        val temp: Int = julianDayNumber * 4 + 139361631 + ((julianDayNumber * 4 + 183187720) / 146097 * 3 / 4 * 4 - 3908)
        val scaledDay: Int = temp % 1461 / 4 * 5 + 308
        gregorianDay = scaledDay % 153 / 5 + 1
        gregorianMonth = scaledDay / 153 % 12 + 1
        // The scaled count starts the year in March, so (8 - month) / 6 adds one year for January
        // (7/6) and February (6/6) and nothing from March on.
        gregorianYear = temp / 1461 - 100100 + (8 - gregorianMonth) / 6
    }

    /**
     * Uses the same arithmetic as updateGregorian without the century correction term, and fills
     * the julian fields.
     */
    private fun calculateJulianDate() {
        val temp: Int = julianDayNumber * 4 + 139361631
        val scaledDay: Int = temp % 1461 / 4 * 5 + 308
        julianDay = scaledDay % 153 / 5 + 1
        julianMonth = scaledDay / 153 % 12 + 1
        julianYear = temp / 1461 - 100100 + (8 - julianMonth) / 6
    }

    /**
     * Counts k, the days since nowruzDay of March, using 31-day months for the first 186 days and
     * 30-day months after that.
     */
    private fun calculatePersianDate() {
        // Restores gregorianYear from the day number before it seeds iranianYear.
        updateGregorian()
        iranianYear = gregorianYear - 621
        calculateLeapCycle()
        val march: Int = calculate(gregorianYear, 3, nowruzDay)
        var k: Int = julianDayNumber - march
        if (k >= 0) {
            // For k = 40, the month is 1 + 40/31 = 2 and the day is 40 % 31 + 1 = 10; k = 186
            // instead falls through to month 7, day 1.
            if (k <= 185) {
                iranianMonth = 1 + k / 31
                iranianDay = k % 31 + 1
                return
            } else {
                k -= 186
            }
        } else {
            iranianYear -= 1
            k += 179
            if (leapRemainder == 1) {
                k++
            }
        }
        iranianMonth = 7 + k / 30
        iranianDay = (k % 30) + 1
    }

    /**
     * Can be called again to move the same object to another date; every derived field is
     * recomputed.
     */
    fun setGregorianDate(year: Int, month: Int, day: Int) {
        gregorianYear = year
        gregorianMonth = month
        gregorianDay = day
        julianDayNumber = calculate(year, month, day)
        calculatePersianDate()
        calculateJulianDate()
        // Must run last, because calculateLeapCycle overwrote gregorianYear with iranianYear +
        // 621.
        updateGregorian()
    }

    fun dayOfWeekIndex(): Int {
        return julianDayNumber % 7
    }

    fun gregorianString(): String {
        val result = StringBuilder(gregorianYear.toString())
        result.append("/$gregorianMonth")
        result.append("/$gregorianDay")

        return result.toString()
    }

    fun persianString(): String {
        val result = StringBuilder(iranianYear.toString())
        result.append("/$iranianMonth")
        result.append("/$iranianDay")
        return result.toString()
    }

    fun persianDayNumber(): Int {
        val result = iranianDay
        return result
    }

    fun persianMonthNumber(): Int {
        val result = iranianMonth
        return result
    }

    fun persianYearNumber(): Int {
        val result = iranianYear
        return result
    }

    fun julianString(): String {
        val result = StringBuilder(julianYear.toString())
        result.append("/$julianMonth")
        result.append("/$julianDay")
        return result.toString()
    }

    fun dayName(): String {
        // An index of 0 maps to Monday, so the day number modulo 7 picks the name directly.
        return arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")[dayOfWeekIndex()]
    }

    override fun toString(): String {
        return (dayName() + ", Gregorian:[" + this.gregorianString() + "], Julian:[" + this.julianString() +
                "], Iranian:[" + this.persianString() + "]")
    }

    companion object {
        //Weekday names
        private val persianWeekdayNames = arrayOf("شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه")
        //Month names
        private val persianMonthNames = arrayOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")
        private val englishWeekdayNames = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
        private val englishMonthNames = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

        // day number of a Gregorian date
        fun calculate(year: Int, month: Int, day: Int): Int {
            // Shifts months so the year starts in March. (month - 8) / 6 is -1 for January and
            // February, which counts them in the previous year. (153 * ((month + 9) % 12) + 2) / 5
            // counts the days before the month: 0 for March and 31 for April. The /100*3/4 term
            // subtracts three days per four centuries.
            return (year + (month - 8) / 6 + 100100) * 1461 / 4 + (153 * ((month + 9) % 12) + 2) / 5 + day - 34840408 - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752
        }
    }

}
