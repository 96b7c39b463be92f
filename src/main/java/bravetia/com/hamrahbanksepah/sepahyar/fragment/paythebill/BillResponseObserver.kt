/*
 * Turns a bill payment response into navigation to the third step of the bill flow. The step-three
 * arguments come from three places: the response's core time, core date and trace number, the
 * step-two fragment's navigation args, and the current text of its card, amount and type views.
 * Those views must still be attached when the response arrives.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ViewIds
import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.utils.StringUtil

class BillResponseObserver(private val stepTwo: PayingTheBillsStepTwo) :
    Observer<PayTheBillResponse> {
    override fun onChanged(it: PayTheBillResponse?) {
        try {
            // A null response throws at it!! inside the try and is only printed, so the screen
            // stays on step two.
            stepTwo.findNavController()
                .navigate(
                    PayTheBillDirections.actionStartStepThree(
                        time = StringUtil.formatTime(it!!.billPaymentResponse.coreTime.toString()) + " " + StringUtil.formatCompactDate(it.billPaymentResponse.coreDate.toString()),
                        card = stepTwo.requireView()
                            .findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString(),
                        billId = stepTwo.args.billId,
                        payId = stepTwo.args.payId,
                        amount = stepTwo.requireView()
                            .findViewById<NormalTextView>(ViewIds.amount).text.toString(),
                        type = stepTwo.requireView()
                            .findViewById<NormalTextView>(ViewIds.type).text.toString(),
                        trackingNumber = it.billPaymentResponse.traceNumber.toString()
                    )
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
