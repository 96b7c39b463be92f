/*
 * Switches the pay-others form between three input rows as the spinner changes: position 0 shows
 * the contract number row, 1 the account number row and 2 the card number row, and each time the
 * other two are hidden. The chosen position is also saved as the instrument's selectedIndex, which
 * PayOthersSubmitListener reads to choose which field to check and which request to send.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import app.ViewIds

class PayOthersSpinnerListener(private val instrument: PayOthersInstrument) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, i: Int, id: Long) {
        // Stored before the switch for any position, so an index above 2 is still saved but leaves
        // row visibility unchanged.
        instrument.selectedIndex = i
        when (i) {
            0 -> {
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linContractNumber
                )).visibility = View.VISIBLE
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linCardNumber
                )).visibility = View.GONE
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linAccountNumber
                )).visibility = View.GONE
            }
            1 -> {
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linContractNumber
                )).visibility = View.GONE
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linAccountNumber
                ))
                    .visibility = View.VISIBLE
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linCardNumber
                )).visibility = View.GONE
            }
            2 -> {
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linContractNumber
                ))
                    .visibility = View.GONE
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linAccountNumber
                )).visibility = View.GONE
                (instrument.requireView().findViewById<LinearLayout>(
                    ViewIds.linCardNumber
                )).visibility = View.VISIBLE
            }
        }
    }

    /**
     * With nothing selected, selectedIndex and the row visibility keep their last state.
     */
    override fun onNothingSelected(parentView: AdapterView<*>) {
    }
}
