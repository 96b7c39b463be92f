/*
 * Handles each payment response on step three by storing it on the fragment and having the
 * fragment fill the receipt. It then attaches a new share listener to the share icon.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.widget.ImageView
import androidx.lifecycle.Observer
import app.ViewIds
import bravetia.com.hamrahbanksepah.retrofit.response.PayMyInstrumentResponse

internal class StepThreeResponseObserver(val fragment : PayMyInstramentFragmentStepThree) : Observer<PayMyInstrumentResponse> {
    override fun onChanged(it: PayMyInstrumentResponse?) {
        // A null value throws here. The response is stored first, before fillReceipt is called.
        fragment.payMyInstrumentResponse = it!!
        fragment.fillReceipt()
        val share = fragment.requireView().findViewById<ImageView>(ViewIds.share)
        share.setOnClickListener(
            ReceiptShareClickListener(
                this
            )
        )
    }
}
