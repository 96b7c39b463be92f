/*
 * When a request string is observed, gathers the chosen count, the cached sequence and the card
 * fields from ChargeReportFragment and passes them with the request to requestSoldCharges.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import androidx.lifecycle.Observer
import app.ViewIds
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

internal class RequestObserver(private val fragment: ChargeReportFragment) : Observer<String> {

    override fun onChanged(request: String?) {

        try {
            // Spinner position to the requested count
            val count: String = when (fragment.spinnerPosition) {
                // Positions 1 to 4 give "5", "10", "20" and "30"; any other position, 0 included,
                // also gives "5".
                1 -> "5"
                2 -> "10"
                3 -> "20"
                4 -> "30"
                else -> "5"
            }
            val chargeReportViewModel = fragment.chargeReportServiceViewModel
            // A null sequence or null request throws at the !!. The catch below only prints the
            // stack trace, so no request is sent and the user is shown nothing.
            val sequence= fragment.cacheViewModel.sequence.value!!
            val cvv2 = fragment.requireView().findViewById<PasswordEditText>(ViewIds.cvv2).text.toString()
            val cardNumber= fragment.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString()
            val expireDate = fragment.requireView().findViewById<NormalTextView>(ViewIds.expireDate).text.toString()
            val pass2= fragment.requireView().findViewById<PasswordEditText>(ViewIds.pass2).text.toString()
            chargeReportViewModel.requestSoldCharges(request!!,sequence,cvv2,cardNumber,expireDate,pass2,count)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
