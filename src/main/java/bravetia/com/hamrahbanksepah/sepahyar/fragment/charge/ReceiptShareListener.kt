/*
 * On click, builds a plain-text receipt from the step-two navigation arguments and passes it,
 * together with the receipt layout view, to the fragment's share interface.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.view.View
import android.widget.LinearLayout
import app.ViewIds
import bravetia.com.hamrahbanksepah.R

internal class ReceiptShareListener(val fragment: ChargeFragmentStepTwo): View.OnClickListener {

    /**
     * The card string must have at least 19 characters. For example, "1234-5678-9012-3456" becomes
     * "1234-5678" + "-****-**" + "56", so only the first nine and last two characters are shown.
     * The operator passes through getOperatorLabel, and the amount is followed by a fixed escaped
     * suffix.
     */
    override fun onClick(v: View?) {
        // receipt text, with the middle digits of the card number masked
        val text: String = fragment.getString(R.string.sephyar_time) + fragment.args.time + "\n" + fragment.getString(R.string.sepahyar_card) + "\n" + fragment.args.card.substring(0,9) + StringBuilder().append("-****-**").append(fragment.args.card.substring(17,19)) + "\n" + fragment.getString(R.string.sepahyar_operator) + fragment.getOperatorLabel(fragment.args.operator) + "\n" + fragment.getString(R.string.sepahyar_amount) + fragment.args.amount + " \u0631\u06cc\u0627\u0644 \n" + fragment.getString(R.string.sepahyar_charge_code) + fragment.args.code + "\n" + fragment.getString(R.string.sepahyar_ticketing_number) + fragment.args.trackingNumber + "\n"

        fragment.shareInterface.showShareSheet(text, fragment.view!!.findViewById<LinearLayout>(ViewIds.linReceipt))
    }
}
