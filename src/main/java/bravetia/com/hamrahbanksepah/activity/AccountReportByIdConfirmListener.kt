/*
 * Checks the two date strings from the by-id dialog and, if they pass, turns them and the account
 * number into the numeric forms getReportById takes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import java.util.regex.Pattern

/**
 * Requests the special-number statement of the range in the by-id dialog; both dates must be
 * filled in and the from date must not be after the to date, as AccountReportSearchListener checks.
 */
internal class AccountReportByIdConfirmListener(private val activity: AccountReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val dialog = activity.fromDateToDateByIdDialog!!
        val fromDate = dialog.fromDateView.text.toString()
        val toDate = dialog.toDateView.text.toString()
        // A date passes this check if it holds at least one digit anywhere, because find does not
        // need the whole string to match.
        val digit = Pattern.compile("[0-9]")
        // The && short-circuits, so parseInt runs only after both fields hold a digit; slashes are
        // removed first, so yyyy/MM/dd text becomes the number yyyyMMdd.
        if (digit.matcher(fromDate).find() && digit.matcher(toDate).find() &&
            activity.isNotGreater(Integer.parseInt(StringUtil.removeSlashes(fromDate)), Integer.parseInt(StringUtil.removeSlashes(toDate)))
        ) {
            // accountNumber must contain an underscore, or substring throws; only the digits
            // before the first underscore form the number.
            val accountNumber = activity.accountNumber!!
            activity.getReportById(
                activity.accountType!!,
                Integer.parseInt(StringUtil.removeSlashes(fromDate)),
                StringUtil.parseLongOrZero(StringUtil.keepDigits(accountNumber.substring(0, accountNumber.indexOf("_")))),
                Integer.parseInt(StringUtil.removeSlashes(toDate)),
                StringUtil.toEnglishDigits(dialog.idEditText.text.toString())
            )
        } else {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_date_format), Toast.LENGTH_SHORT).show()
        }
    }
}
