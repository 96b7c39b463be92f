/*
 * Requests a card report with a record count chosen from the number dialog's spinner of
 * CardReportActivity. The spinner is checked one position at a time, and each matching block shows
 * the loading dialog, derives the account digits and calls requestBillByNumberStatic.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Holds no state besides the activity; every value is read from the activity when the click
 * happens.
 */
internal class CardReportCountClickListener : View.OnClickListener {

    private val activity: CardReportActivity

    constructor(activity: CardReportActivity) {
        this.activity = activity
    }

    // Each spinner position requests the card report with its own record count.
    override fun onClick(view: View?) {
        // Each block looks up the dialog and spinner again, and a match returns at once, so at
        // most one request is sent per click.
        val numberDialog = CardReportActivity.getNumberDialog(activity)!!
        val spinner = numberDialog.findViewById<RtlMaterialSpinner>(`app`.ViewIds.spinner)
        // Position 0 asks for 5 records.
        if (spinner.getSelectedItemPosition() == 0) {
            val loadingDialog = CardReportActivity.getLoadingDialog(activity)!!
            loadingDialog.show()
            val accountNumber = CardReportActivity.getAccountNumber(activity)!!
            val rawNumber = CardReportActivity.getAccountNumber(activity)!!
            // The stored account number must contain an underscore: indexOf returns -1 when there
            // is none, and substring(0, -1) throws.
            val index = rawNumber.indexOf(
                "_",
                0,
                false
            )
            // Only the text before the first underscore is kept before StringUtil.keepDigits, so
            // for "1234_x" the request is built from "1234".
            val substring = accountNumber.substring(0, index)
            val digits = StringUtil.keepDigits(substring)
            CardReportActivity.requestBillByNumberStatic(activity, digits, 5)
            return

        }
            val numberDialog1 = CardReportActivity.getNumberDialog(activity)!!
            val spinner1 = numberDialog1.findViewById<RtlMaterialSpinner>(`app`.ViewIds.spinner)
        // Position 1 asks for 5 records.
        if ((spinner1.getSelectedItemPosition() == 1)) {
            val loadingDialog1 = CardReportActivity.getLoadingDialog(activity)!!
            loadingDialog1.show()
            val accountNumber1 = CardReportActivity.getAccountNumber(activity)!!
            val rawNumber1 = CardReportActivity.getAccountNumber(activity)!!
            val index1 = rawNumber1.indexOf(
                "_",
                0,
                false
            )
            val substring1 = accountNumber1.substring(0, index1)
            val digits1 = StringUtil.keepDigits(substring1)
            CardReportActivity.requestBillByNumberStatic(activity, digits1, 5)
            return

        }
            val numberDialog2 = CardReportActivity.getNumberDialog(activity)!!
            val spinner2 = numberDialog2.findViewById<RtlMaterialSpinner>(`app`.ViewIds.spinner)
        // Position 2 asks for 10 records.
        if ((spinner2.getSelectedItemPosition() == 2)) {
            val loadingDialog2 = CardReportActivity.getLoadingDialog(activity)!!
            loadingDialog2.show()
            val accountNumber2 = CardReportActivity.getAccountNumber(activity)!!
            val rawNumber2 = CardReportActivity.getAccountNumber(activity)!!
            val index2 = rawNumber2.indexOf(
                "_",
                0,
                false
            )
            val substring2 = accountNumber2.substring(0, index2)
            val digits2 = StringUtil.keepDigits(substring2)
            CardReportActivity.requestBillByNumberStatic(activity, digits2, 10)
            return

        }
            val numberDialog3 = CardReportActivity.getNumberDialog(activity)!!
            val spinner3 = numberDialog3.findViewById<RtlMaterialSpinner>(`app`.ViewIds.spinner)
        // Position 3 asks for 20 records.
        if ((spinner3.getSelectedItemPosition() == 3)) {
            val loadingDialog3 = CardReportActivity.getLoadingDialog(activity)!!
            loadingDialog3.show()
            val accountNumber3 = CardReportActivity.getAccountNumber(activity)!!
            val rawNumber3 = CardReportActivity.getAccountNumber(activity)!!
            val index3 = rawNumber3.indexOf(
                "_",
                0,
                false
            )
            val substring3 = accountNumber3.substring(0, index3)
            val digits3 = StringUtil.keepDigits(substring3)
            CardReportActivity.requestBillByNumberStatic(activity, digits3, 20)
            return

        }
            val numberDialog4 = CardReportActivity.getNumberDialog(activity)!!
            val spinner4 = numberDialog4.findViewById<RtlMaterialSpinner>(`app`.ViewIds.spinner)
        // Position 4 asks for 30 records and is the last check; any other position sends nothing
        // and leaves the loading dialog hidden.
        if ((spinner4.getSelectedItemPosition() == 4)) {
            val loadingDialog4 = CardReportActivity.getLoadingDialog(activity)!!
            loadingDialog4.show()
            val accountNumber4 = CardReportActivity.getAccountNumber(activity)!!
            val rawNumber4 = CardReportActivity.getAccountNumber(activity)!!
            val index4 = rawNumber4.indexOf(
                "_",
                0,
                false
            )
            val substring4 = accountNumber4.substring(0, index4)
            val digits4 = StringUtil.keepDigits(substring4)
            CardReportActivity.requestBillByNumberStatic(activity, digits4, 30)

        }
    }
}
