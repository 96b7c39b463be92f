/*
 * Builds a plain-text receipt from the step-two arguments and hands it, together with the receipt
 * layout, to the fragment's share interface. Each line is a localized label followed directly by
 * its value, with no separator between them.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.view.View
import android.widget.LinearLayout

import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class ReceiptShareClickListener(private val stepTwo: BillInfoFragmentStepTwo) : View.OnClickListener {
    override fun onClick(v: View) {

        // Line order is date, bill ID, pay ID, gate type, document number, amount, bill type,
        // trace number; every line, including the last, ends with a newline.
        val strBuild = "${stepTwo.getString(R.string.sepahyar_date)}" +
                "${BillInfoFragmentStepTwo.getArgsFor(stepTwo).time}\n" +
                "${stepTwo.getString(R.string.sepahyar_bill_id)}${BillInfoFragmentStepTwo.getArgsFor(stepTwo).billId}\n" +
                "${stepTwo.getString(R.string.sepahyar_pay_id)}${BillInfoFragmentStepTwo.getArgsFor(stepTwo).payId}\n" +
                "${stepTwo.getString(R.string.sepahyar_gate_type)}${BillInfoFragmentStepTwo.getArgsFor(stepTwo).gateTypeDesc}\n" +
                "${stepTwo.getString(R.string.sepahyar_doc_number)}${BillInfoFragmentStepTwo.getArgsFor(stepTwo).docNumber}\n" +
                "${stepTwo.getString(R.string.sepahyar_amount)}${BillInfoFragmentStepTwo.getArgsFor(stepTwo).amount}\n" +
                "${stepTwo.getString(R.string.sepahyar_bill_type)}${BillInfoFragmentStepTwo.getArgsFor(stepTwo).type}\n" +
                "${stepTwo.getString(R.string.sepahyar_trace_number)}${BillInfoFragmentStepTwo.getArgsFor(stepTwo).traceNumber}\n"

        // The receipt layout is passed alongside the text; requireView throws if the fragment no
        // longer has a view.
        stepTwo.shareInterface.showShareSheet(strBuild, stepTwo.requireView().findViewById<LinearLayout>(ViewIds.linReceipt))
    }
}
