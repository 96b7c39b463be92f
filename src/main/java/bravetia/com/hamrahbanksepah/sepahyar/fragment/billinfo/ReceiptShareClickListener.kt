package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.view.View
import android.widget.LinearLayout

import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class ReceiptShareClickListener(private val stepTwo: BillInfoFragmentStepTwo) : View.OnClickListener {
    override fun onClick(v: View) {

        // Each line is a resource label followed directly by its value. The text ends with a
        // trailing newline.
        val strBuild = "${stepTwo.getString(R.string.sepahyar_date)}" +
                "${StringUtil.formatDateTime(stepTwo.args.time)}\n" +
                "${stepTwo.getString(R.string.sepahyar_bill_id)}${stepTwo.args.billId}\n" +
                "${stepTwo.getString(R.string.sepahyar_pay_id)}${stepTwo.args.payId}\n" +
                "${stepTwo.getString(R.string.sepahyar_gate_type)}${stepTwo.args.gateTypeDesc}\n" +
                "${stepTwo.getString(R.string.sepahyar_doc_number)}${stepTwo.args.docNumber}\n" +
                "${stepTwo.getString(R.string.sepahyar_amount)}${stepTwo.args.amount}\n" +
                "${stepTwo.getString(R.string.sepahyar_bill_type)}${stepTwo.args.type}\n" +
                "${stepTwo.getString(R.string.sepahyar_trace_number)}${stepTwo.args.traceNumber}\n"

        // The share target receives both the text and the linReceipt view.
        stepTwo.shareInterface.showShareSheet(strBuild, stepTwo.requireView().findViewById<LinearLayout>(ViewIds.linReceipt))
    }
}
