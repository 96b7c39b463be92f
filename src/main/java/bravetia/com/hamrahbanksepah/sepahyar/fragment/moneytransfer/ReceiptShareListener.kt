package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.view.View
import android.widget.LinearLayout
import bravetia.com.hamrahbanksepah.R

internal class ReceiptShareListener(val fragment: CardToCardFragmentStepThree) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.run {
            var message = ""
            message += (getString(R.string.sephyar_time) + args.time
                    + "\n" + getString(R.string.sepahyar_origin_card) + "\n"
                    + args.originCard.substring(0, 9) + "-****-**" + args.originCard.substring(17, 19)
                    + "\n" + getString(R.string.sepahyar_target_card) + "\n"
                    + args.targetCard.substring(0, 9) + "-****-**" + args.targetCard.substring(
                17,
                19
            )
                    + "\n" + getString(R.string.sepahyar_owner_name) + args.firstName
                    + " " + args.lastName + "\n" + getString(R.string.sepahyar_bank_name) + args.bankName
                    + "\n" + getString(R.string.sepahyar_amount) + args.amount + "")
            // Built but not included in the shared text.
            val details = ((getString(R.string.sepahyar_description) + args.description + "\n"
                    + getString(R.string.sepahyar_trace_number) + args.trackingNumber
                    + "\n"))
            shareInterface.showShareSheet(message, requireView().findViewById<LinearLayout>(R.id.linReceipt)!!)
        }
    }
}
