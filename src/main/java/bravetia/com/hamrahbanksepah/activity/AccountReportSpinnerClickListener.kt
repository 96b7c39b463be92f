/*
 * Requests account bills when the bill-count dialog is confirmed, with the count chosen by the
 * dialog's spinner position. The account number is cut before its first underscore, passed through
 * StringUtil.keepDigits and then StringUtil.parseLongOrZero, and sent with the account type and
 * the count to requestBillsByNumber. Positions 0 and 1 both give 5, 2 gives 10, 3 gives 20 and 4
 * gives 30; any other position sends no request.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.activity.AccountReportActivity.Companion.getAccountNumber
import bravetia.com.hamrahbanksepah.activity.AccountReportActivity.Companion.getAccountType
import bravetia.com.hamrahbanksepah.activity.AccountReportActivity.Companion.getBillNumberDialog
import bravetia.com.hamrahbanksepah.activity.AccountReportActivity.Companion.requestBillsByNumber

@Suppress("deprecation", "DEPRECATION")
internal class AccountReportSpinnerClickListener(private val activity: AccountReportActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        // The type is read once, but its !! only runs inside a matching branch, so a null type
        // throws only when a request is about to be made.
        val accountType = getAccountType(activity)

        // The spinner position picks how many bills are requested
        val appCompatSpinner = getBillNumberDialog(activity)!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner)
        if (appCompatSpinner.selectedItemPosition == 0) {
            // The account number must contain an underscore, because indexOf returns -1 otherwise
            // and substring(0, -1) throws; for an account number of "12-34_5" only "12-34" is
            // passed to keepDigits.
            requestBillsByNumber(activity, accountType!!, StringUtil.parseLongOrZero(StringUtil.keepDigits(getAccountNumber(activity)!!.substring(0, getAccountNumber(activity)!!.indexOf("_")))), 5)
        } else if (getBillNumberDialog(activity)!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner).selectedItemPosition == 1) {
            requestBillsByNumber(activity, accountType!!, StringUtil.parseLongOrZero(StringUtil.keepDigits(getAccountNumber(activity)!!.substring(0, getAccountNumber(activity)!!.indexOf("_")))), 5)
        } else if (getBillNumberDialog(activity)!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner).selectedItemPosition == 2) {
            // Each branch reads the dialog, spinner and account number again from the activity
            // rather than reusing the earlier lookups.
            requestBillsByNumber(activity, accountType!!, StringUtil.parseLongOrZero(StringUtil.keepDigits(getAccountNumber(activity)!!.substring(0, getAccountNumber(activity)!!.indexOf("_")))), 10)
        } else if (getBillNumberDialog(activity)!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner).selectedItemPosition == 3) {
            requestBillsByNumber(activity, accountType!!, StringUtil.parseLongOrZero(StringUtil.keepDigits(getAccountNumber(activity)!!.substring(0, getAccountNumber(activity)!!.indexOf("_")))), 20)
        } else if (getBillNumberDialog(activity)!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner).selectedItemPosition == 4) {
            requestBillsByNumber(activity, accountType!!, StringUtil.parseLongOrZero(StringUtil.keepDigits(getAccountNumber(activity)!!.substring(0, getAccountNumber(activity)!!.indexOf("_")))), 30)
        }

    }
}
