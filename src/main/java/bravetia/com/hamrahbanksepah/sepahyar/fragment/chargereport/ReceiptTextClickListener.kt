/*
 * Turns the sold charge passed to step three into plain text and hands it, with the receipt
 * layout, to the fragment's share sheet. Each field is read from fragment.args.soldCharge and
 * placed after its localized label.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.view.View
import android.widget.LinearLayout
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class ReceiptTextClickListener(private val fragment: ChargeReportFragmentStepThree) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Sale time and date share the first line, separated by a space. Charge type, charge code,
        // amount, serial number, gate and trace number then each take their own line, and every
        // line, including the last, ends in a newline. Numbers go through toString before they
        // reach the StringUtil formatters.
        val shareText = fragment.getString(R.string.sephyar_time) + StringUtil.formatTime(fragment.args.soldCharge.timeSale.toString()) + " " + StringUtil.formatCompactDate(fragment.args.soldCharge.dateSale.toString()) + "\n" + fragment.getString(R.string.sephyar_charge_type) + fragment.args.soldCharge.operatorTypeDesc + "\n" + fragment.getString(R.string.sepahyar_charge_code) + fragment.args.soldCharge.chargeCode + "\n" + fragment.getString(R.string.sepahyar_amount) + StringUtil.addThousandsSeparators(fragment.args.soldCharge.amount.toString()) + "\n" + fragment.getString(R.string.sephyar_serial_number) + fragment.args.soldCharge.serialNum + "\n" + fragment.getString(R.string.sepahyra_gate) + fragment.args.soldCharge.gateTypeDesc + "\n" + fragment.getString(R.string.sepahyar_doc_number) + fragment.args.soldCharge.traceNumber + "\n"
        fragment.shareInterface.showShareSheet(
            shareText,
            fragment.requireView().findViewById<LinearLayout>(ViewIds.linReceipt)
        )
    }

}
