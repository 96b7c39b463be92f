/*
 * Checks the document number typed into the report dialog; if it passes, it calls
 * getReportByDocNumber with the activity's account type, account number and the document number,
 * and otherwise shows an error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Requests the statement for the document number entered in the account report dialog
 */
internal class DocNumberConfirmListener(private val activity: AccountReportActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The input must be exactly 11 characters, all digits, e.g. "12345678901"; ten digits or
        // any letter goes to the error toast.
        if (activity.simpleDialog!!.docNumberInput.text.toString().length == 11 &&
                StringUtil.isDigitsOnly(activity.simpleDialog!!.docNumberInput.text.toString())) {
            val accountType = activity.accountType!!
            // accountNumber must contain an underscore; only the part before the first one is
            // kept.
            val accountNumber: Long = StringUtil.parseLongOrZero(StringUtil.keepDigits(activity.accountNumber!!.substring(0, activity.accountNumber!!.indexOf("_"))))

            activity.getReportByDocNumber(accountType, accountNumber, StringUtil.parseLongOrZero(activity.simpleDialog!!.docNumberInput.text.toString()))
        } else {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.doc_number_error), 0).show()
        }
    }
}
