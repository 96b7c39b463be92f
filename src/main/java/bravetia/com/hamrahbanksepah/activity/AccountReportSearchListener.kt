/*
 * Handles the search click in AccountReportActivity's date dialog. It turns the from and to date
 * fields into numeric dates and an account number, then calls requestBillsByAccount. The path
 * depends on whether the fields contain digits. If neither does, a range built from today's
 * Persian date is used. If both do, the entered range is used after an isNotGreater check. If only
 * one does, the wrong_date_format toast is shown. Dates become numbers by stripping slashes before
 * Integer.parseInt.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianCalendar
import java.util.regex.Pattern

internal class AccountReportSearchListener(
    private val accountReportActivity: AccountReportActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fromDate = AccountReportActivity.getFromDateToDateDialog(accountReportActivity)!!.fromDateView.text.toString()
        val toDate = AccountReportActivity.getFromDateToDateDialog(accountReportActivity)!!.toDateView.text.toString()
        val type = AccountReportActivity.getAccountType(accountReportActivity)
        // The pattern matches a single digit, so find() only tests whether a field holds any digit
        // at all, not whether it is a well-formed date.
        val numberPattern = Pattern.compile("[0-9]")
        val fromMatcher = numberPattern.matcher(fromDate)

        if (!fromMatcher.find() && !numberPattern.matcher(toDate).find()) {
            val persianCalendar = PersianCalendar()
            // Month and day are zero-padded to two digits so the slash-free string has a fixed
            // width. For example, month 3 gives "03" and month 11 stays "11".
            val monthString = if (persianCalendar.getPersianMonth() > 9) {
                persianCalendar.getPersianMonth().toString()
            } else {
                "0" + persianCalendar.getPersianMonth().toString()
            }
            val dayString = if (persianCalendar.getPersianDay() > 9) {
                persianCalendar.getPersianDay().toString()
            } else {
                "0" + persianCalendar.getPersianDay().toString()
            }
            val todayString = persianCalendar.getPersianYear().toString() + "/" + monthString + "/" + dayString
            // The from date comes from formatShamsiDate rather than todayString. Its result must
            // be digits once slashes are removed, or parseInt below throws NumberFormatException.
            val formattedDate = AccountReportActivity.formatShamsiDate(
                accountReportActivity,
                persianCalendar.getPersianDay(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianYear()
            )
            val numericFromDate = Integer.parseInt(StringUtil.removeSlashes(formattedDate))
            // In this branch the whole account number string is reduced to its digits, with no cut
            // at an underscore.
            val accountNumberDigits = StringUtil.keepDigits(AccountReportActivity.getAccountNumber(accountReportActivity))
            val accountNumber = StringUtil.parseLongOrZero(accountNumberDigits)
            val numericToDate = Integer.parseInt(StringUtil.removeSlashes(todayString))

            AccountReportActivity.requestBillsByAccount(
                accountReportActivity,
                type!!,
                numericFromDate,
                accountNumber,
                numericToDate,
                5000
            )
        } else if (numberPattern.matcher(fromDate).find() && numberPattern.matcher(toDate).find()) {
            // Both fields are parsed here for the check and again for the request. Any text that
            // is not all digits after slash removal makes Integer.parseInt throw.
            if (accountReportActivity.isNotGreater(
                    Integer.parseInt(StringUtil.removeSlashes(fromDate)),
                    Integer.parseInt(StringUtil.removeSlashes(toDate))
                )
            ) {
                val numericFromDate = Integer.parseInt(StringUtil.removeSlashes(fromDate))
                // Only the text before the first underscore in the stored account number is kept
                // before its digits are parsed.
                val accountNumber = AccountReportActivity.getAccountNumber(accountReportActivity)!!
                    .substring(0, AccountReportActivity.getAccountNumber(accountReportActivity)!!.indexOf("_"))
                val numericAccountNumber = StringUtil.parseLongOrZero(StringUtil.keepDigits(accountNumber))
                val numericToDate = Integer.parseInt(StringUtil.removeSlashes(toDate))

                AccountReportActivity.requestBillsByAccount(
                    accountReportActivity,
                    type!!,
                    numericFromDate,
                    numericAccountNumber,
                    numericToDate,
                    5000
                )
            } else {
                ToastMaker.error(
                    accountReportActivity.applicationContext,
                    accountReportActivity.resources.getString(R.string.wrong_date_format),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            ToastMaker.error(
                accountReportActivity.applicationContext,
                accountReportActivity.resources.getString(R.string.wrong_date_format),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
