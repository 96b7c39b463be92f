/*
 * Starts the charge purchase when a new sequence value arrives and moves to the receipt screen
 * once the result comes back. onChanged derives the operator from the operator spinner. It passes
 * both sequence values, the card fields and the chosen amount to chargeViewModel.charge. It then
 * registers a one-shot observer on chargeResult, which builds the navigation arguments from the
 * response and from the inputs still on screen.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.retrofit.response.ChargServiceResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SequenceObserver(val fragment: ChargeFragment) : Observer<String> {

    override fun onChanged(sequence: String) {
        try {
            // Map the selected spinner position to an operator type
            val operatorType: String = when (fragment.requireView().findViewById<RtlMaterialSpinner>(R.id.operatorSpinner).selectedItemPosition) {
                1 -> OperatorType.HAMRAHEAVAL.toString()
                2 -> OperatorType.IRANCELL.toString()
                3 -> OperatorType.RIGHTEL.toString()
                else -> OperatorType.HAMRAHEAVAL.toString()
            }
            // Same mapping as above; the result is sent with the charge request and later passed
            // to the receipt screen as its operator.
            var operatorName: String = when (fragment.requireView().findViewById<RtlMaterialSpinner>(R.id.operatorSpinner).selectedItemPosition) {
                1 -> OperatorType.HAMRAHEAVAL.toString()
                2 -> OperatorType.IRANCELL.toString()
                3 -> OperatorType.RIGHTEL.toString()
                else -> OperatorType.HAMRAHEAVAL.toString()
            }
            // Captured before the request so that the observer below can recognise the value
            // chargeResult already holds, which LiveData delivers again as soon as an observer is
            // added.
            val previousResult: ChargServiceResponse? = fragment.chargeViewModel.chargeResult.value
            fragment.chargeViewModel.charge(
                    sequence,
                    fragment.cacheViewModel.sequence.value!!,
                    fragment.requireView().findViewById<PasswordEditText>(R.id.pass2).text.toString(),
                    fragment.requireView().findViewById<CardNumberEditText>(R.id.cardNumber).text.toString(),
                    fragment.requireView().findViewById<PasswordEditText>(R.id.cvv2).text.toString(),
                    fragment.requireView().findViewById<NormalTextView>(R.id.expireDate).text.toString(),
                    fragment.findChargeValue(operatorType),
                    operatorName)

            fragment.chargeViewModel.chargeResult.observe(fragment, object : Observer<ChargServiceResponse?> {
                override fun onChanged(it: ChargServiceResponse?) {
                    // The same reference means no new response has arrived yet, so the observer
                    // stays registered and keeps waiting.
                    if (it === previousResult) return
                    // Removed on the first new response, so later chargeResult changes do not
                    // navigate again through this observer.
                    fragment.chargeViewModel.chargeResult.removeObserver(this)
                    try {
                        // Date and time are formatted separately and joined by three spaces; a
                        // null response throws here and is caught below.
                        val dateTime: String = StringUtil.formatCompactDate(it!!.chargeResponse.coreDate.toString()) +
                                "   " +
                                StringUtil.formatTime(it.chargeResponse.coreTime.toString())
                        // The amount argument is the spinner label at selectedAmountPosition, not
                        // a value from the response; the card text and operatorName also come from
                        // the form.
                        val action: NavDirections = ChargeFragmentDirections.Companion.actionStartStepTwo(
                                dateTime,
                                fragment.requireView().findViewById<CardNumberEditText>(R.id.cardNumber).text.toString(),
                                operatorName,
                                fragment.requireView().findViewById<RtlMaterialSpinner>(R.id.amountSpinner)!!
                                        .getItemAtPosition(fragment.selectedAmountPosition)
                                        .toString(),
                                it.chargeResponse.chargeCode,
                                it.chargeResponse.traceNumber.toString())
                        fragment.findNavController().navigate(action)
                    } catch (e: Exception) {
                        // A failure while building the arguments or navigating is only printed,
                        // and navigate is not reached, so the form stays on screen.
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            // The outer catch covers the view lookups and the charge call itself, for example when
            // the cacheViewModel sequence is null.
            e.printStackTrace()
        }
    }
}
