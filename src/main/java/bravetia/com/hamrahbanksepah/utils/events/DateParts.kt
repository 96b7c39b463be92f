/*
 * Holds a date's year, month and day as separate, unvalidated strings.
 */
package bravetia.com.hamrahbanksepah.utils.events

class DateParts(year : String, month: String, day: String) {
    val year = year
    val month = month
    val day = day
}
