/*
 * Requests a card statement by document number from CardReportActivity once the number typed in
 * the doc-number dialog is valid.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.activity.CardReportActivity.Companion.getAccountNumber
import bravetia.com.hamrahbanksepah.activity.CardReportActivity.Companion.getAccountType
import bravetia.com.hamrahbanksepah.activity.CardReportActivity.Companion.getDocNumberDialog
import bravetia.com.hamrahbanksepah.activity.CardReportActivity.Companion.getFromDate
import bravetia.com.hamrahbanksepah.activity.CardReportActivity.Companion.getLoadingDialog
import bravetia.com.hamrahbanksepah.activity.CardReportActivity.Companion.requestStatementByDocNumberStatic
import bravetia.com.hamrahbanksepah.activity.CardReportActivity.Companion.setFromDate
import common.ui.toast.ToastMaker

internal class CardReportDocNumberClickListener(private val activity: CardReportActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The input must be exactly 11 characters, all digits: "12345678901" passes, while a
        // 10-digit value or one containing a letter gets the doc_number_error toast.
        if(getDocNumberDialog(activity)!!.docNumberInput.text.toString().length == 11 && StringUtil.isDigitsOnly(getDocNumberDialog(activity)!!.docNumberInput.text.toString())) {
            // fromDate is set from the account type before it is read back for the request.
            setFromDate(activity, getAccountType(activity)!!)
            getLoadingDialog(activity)!!.show()
            // The account part is the text before the first underscore, passed through keepDigits,
            // and the document number is sent as a Long.
            requestStatementByDocNumberStatic(activity, getFromDate(activity), StringUtil.keepDigits(getAccountNumber(activity)!!.substring(0, getAccountNumber(activity)!!.indexOf("_"))), StringUtil.parseLongOrZero(getDocNumberDialog(activity)!!.docNumberInput.text.toString()))
        } else {
            ToastMaker.makeText(activity.applicationContext, activity.resources.getString(R.string.doc_number_error), Toast.LENGTH_SHORT).show()
        }
    }
}
