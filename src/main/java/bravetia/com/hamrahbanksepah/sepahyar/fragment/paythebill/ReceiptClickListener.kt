/*
 * Builds a plain-text receipt from the step-three navigation arguments when it is clicked. The
 * text and the receipt layout view then go to the fragment's share interface.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.view.View
import app.ViewIds
import bravetia.com.hamrahbanksepah.R

class ReceiptClickListener(private val stepThree: PayingTheBillStepThree) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The card number is shown with its middle digits masked
        val receiptText =
            stepThree.getString(R.string.sepahyar_time) +
                    stepThree.args.time + "\n" +
                    stepThree.getString(R.string.sepahyar_card) + "\n" +
                    stepThree.args
                        .card
                        .substring(0, 9) + "-****-**" +
                    stepThree.args
                        .card
                        .substring(17, 19) + "\n" +
                    stepThree.getString(R.string.sepahyar_bill_id) + stepThree.args.billId + "\n" +
                    stepThree.getString(R.string.sepahyar_pay_id) + stepThree.args.payId + "\n" +
                    stepThree.getString(R.string.sepahyar_amount) + stepThree.args.amount + " ریال " + "\n" +
                    stepThree.getString(R.string.sepahyar_bill_type) + stepThree.args.type + "\n" +
                    stepThree.getString(R.string.sepahyar_trace_number) + stepThree.args.trackingNumber + "\n"
        // The view whose id is ViewIds.linReceipt is looked up in the fragment's view, which must
        // exist or requireView throws.
        stepThree.shareInterface.showShareSheet(receiptText, stepThree.requireView().findViewById<View>(ViewIds.linReceipt))
    }
}
