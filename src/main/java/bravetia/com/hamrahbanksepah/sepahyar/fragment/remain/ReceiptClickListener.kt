/*
 * Builds a plain-text receipt from the step-two fragment's navigation arguments and hands it,
 * together with the receipt layout, to the activity's share sheet.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import android.view.View
import android.widget.LinearLayout

import bravetia.com.hamrahbanksepah.R
import app.ViewIds

class ReceiptClickListener(val fragment: SepahyarSepahCardReminStepTwo) : View.OnClickListener {

    /**
     * Needs args.card to be at least 19 characters, or substring throws; for 1234-5678-9012-3456
     * the masked line reads 1234-5678-****-**56.
     */
    override fun onClick(view: View?) {
        // Receipt text; only the first 8 and the last 2 digits of the card are shown
        val strings = "${fragment.getString(R.string.sephyar_time)}${fragment.args.time}" +
                "${"\n"}${fragment.getString(R.string.sepahyar_card)}" +
                "${"\n"}${fragment.args.card.substring(0,9) + "-****-**" + fragment.args.card.substring(17,19)}" +
                "${"\n"}${fragment.getString(R.string.sepahyar_real_remain)}" +
                "${fragment.args.realRemain}${"\n"}${fragment.getString(R.string.sepahyar_avalable_remain)}" +
                "${fragment.args.availableRemain}${"\n"}" +
                "${fragment.getString(R.string.sepahyar_trace_number)}" +
                "${fragment.args.trackingNumber}${"\n"}"
        // The receipt LinearLayout is passed along with the text; requireView throws once the
        // fragment's view has been destroyed.
        fragment.shareInterface.showShareSheet(strings,fragment.requireView().findViewById<LinearLayout>(ViewIds.linReceipt))
    }
}
