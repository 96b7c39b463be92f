package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.view.View
import android.widget.LinearLayout
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class ReceiptTextClickListener(private val fragment: ChargeReportFragmentStepThree) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // One "label + value" line per field, each ending in a newline. Time comes before date on
        // the first line, separated by a space. The field order here is the order the receipt text
        // is shared in.
        val shareText = fragment.getString(R.string.sephyar_time) + StringUtil.formatTime(ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.timeSale.toString()) + " " + StringUtil.formatCompactDate(ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.dateSale.toString()) + "\n" + fragment.getString(R.string.sephyar_charge_type) + ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.operatorTypeDesc + "\n" + fragment.getString(R.string.sepahyar_charge_code) + ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.chargeCode + "\n" + fragment.getString(R.string.sepahyar_amount) + StringUtil.addThousandsSeparators(ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.amount.toString()) + "\n" + fragment.getString(R.string.sephyar_serial_number) + ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.serialNum + "\n" + fragment.getString(R.string.sepahyra_gate) + ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.gateTypeDesc + "\n" + fragment.getString(R.string.sepahyar_doc_number) + ChargeReportFragmentStepThree.getArgsOf(fragment).soldCharge.traceNumber + "\n"
        // The share target gets both the plain text and the linReceipt layout, so both must
        // describe the same sale.
        ChargeReportFragmentStepThree.getShareInterfaceOf(fragment).share(
            shareText,
            fragment.findCachedViewById(ViewIds.linReceipt) as LinearLayout
        )
    }

}
