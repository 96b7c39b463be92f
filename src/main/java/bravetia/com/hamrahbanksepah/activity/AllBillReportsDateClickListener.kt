/*
 * Reads the two date fields of the activity's date dialog and requests bill reports for that
 * range, by account or by card depending on the activity's stateName. When neither field holds a
 * digit, a default range ending today in the Persian calendar is used. When both hold digits and
 * the activity accepts the range, the typed dates are used. Any other mix only shows a
 * wrong-date-format warning. Dates are passed as integers built from strings with slashes removed
 * and digits converted to English.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianCalendar
import java.util.regex.Pattern

class AllBillReportsDateClickListener(
    private val activity: AllBillReportsActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fromDate = StringUtil.removeSlashes(activity.dateDialog.fromDateView.text.toString())
        val toDate = StringUtil.removeSlashes(activity.dateDialog.toDateView.text.toString())
        val type = activity.type

        // [0-9] matches only ASCII digits, and it is checked on the raw field text before
        // toEnglishDigits runs; this default branch needs both fields to lack such a digit.
        if (!Pattern.compile("[0-9]").matcher(fromDate).find() && !Pattern.compile("[0-9]")
                .matcher(toDate).find()
        ) {
            val cal = PersianCalendar()
            // Month and day are padded to two digits, so month 3 becomes "03" and month 11 stays
            // "11", which gives an eight-character yyyymmdd string once the slashes are removed.
            val mtoDate = StringUtil.removeSlashes(cal.getPersianYear().toString() + "/" + (if (cal.getPersianMonth() > 9) cal.getPersianMonth().toString() else "0" + cal.getPersianMonth().toString()) + "/" + (if (cal.getPersianDay() > 9) cal.getPersianDay().toString() else "0" + cal.getPersianDay().toString()))
            // The start of the default range comes from the activity's formatJalaliDate, applied
            // to today's day, month and year.
            val fDate = StringUtil.removeSlashes(activity.formatJalaliDate(cal.getPersianDay(), cal.getPersianMonth(), cal.getPersianYear()))
            // The value "one" selects the account request, which needs a non-null type; any other
            // value selects the card request.
            if (activity.stateName == "one") {
                activity.requestBillsByAccount(
                    type!!,
                    Integer.parseInt(StringUtil.toEnglishDigits(fDate)),
                    activity.accountNumber,
                    Integer.parseInt(StringUtil.toEnglishDigits(mtoDate)),
                    5000
                )
            } else {
                // The card label ("number_name") keeps only its digits before conversion to a long.
                activity.requestBillsByCard(
                    Integer.parseInt(StringUtil.toEnglishDigits(fDate)),
                    StringUtil.parseLongOrZero(StringUtil.keepDigits(StringUtil.toEnglishDigits(activity.accountNumber!!))),
                    Integer.parseInt(StringUtil.toEnglishDigits(mtoDate)),
                    5000
                )
            }
        } else {
            // Typed dates are used only if both fields contain a digit and isValidRange accepts
            // them; a single filled field falls through to the warning.
            if (Pattern.compile("[0-9]")
                    .matcher(fromDate).find() && Pattern.compile("[0-9]").matcher(toDate)
                    .find() && activity.isValidRange(
                    Integer.parseInt(StringUtil.toEnglishDigits(fromDate)),
                    Integer.parseInt(StringUtil.toEnglishDigits(toDate))
                )
            ) {
                if (activity.stateName == "one") {
                    activity.requestBillsByAccount(
                        type!!,
                        Integer.parseInt(StringUtil.toEnglishDigits(fromDate)),
                        activity.accountNumber,
                        Integer.parseInt(StringUtil.toEnglishDigits(toDate)),
                        5000
                    )
                } else {
                    activity.requestBillsByCard(
                        Integer.parseInt(StringUtil.toEnglishDigits(fromDate)),
                        StringUtil.parseLongOrZero(StringUtil.keepDigits(StringUtil.toEnglishDigits(activity.accountNumber!!))),
                        Integer.parseInt(StringUtil.toEnglishDigits(toDate)),
                        5000
                    )

                }
            } else
                ToastMaker.warning(
                    activity.applicationContext, activity.resources.getString(
                        R.string.wrong_date_format
                    ), Toast.LENGTH_SHORT
                ).show()
        }
    }
}
