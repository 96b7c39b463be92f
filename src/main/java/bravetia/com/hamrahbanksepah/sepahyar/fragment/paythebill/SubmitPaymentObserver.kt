/*
 * Takes each emitted string as the rrn and either pays the bill or requests card info, depending
 * on the step-two fragment's confirmed flag. Both paths read card fields and the cached sequence
 * at the moment of emission.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import androidx.lifecycle.Observer
import app.ViewIds
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

class SubmitPaymentObserver(private val stepTwo: PayingTheBillsStepTwo) :
    Observer<String> {
    override fun onChanged(it: String?) {
        // When not confirmed, any exception while gathering fields or calling payBill, including
        // one from a null rrn or sequence, is printed and dropped.
        if (!stepTwo.confirmed) try {
            stepTwo.viewModel.payBill(
                stepTwo.args.billId,
                stepTwo.args.payId,
                cvv2 = stepTwo.requireView().findViewById<PasswordEditText>(ViewIds.cvv2).text.toString(),
                sourceCardNumber = stepTwo.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString(),
                expireDate = stepTwo.requireView().findViewById<NormalTextView>(ViewIds.expireDate).text.toString(),
                cardPassword = stepTwo.requireView().findViewById<PasswordEditText>(ViewIds.pass2).text.toString(),
                rrn = it!!,
                transactionAmount = StringUtil.addThousandsSeparators(stepTwo.billCodec.parsePayIdAmount(stepTwo.args.payId).toString()),
                sequence = stepTwo.cacheViewModel.sequence.value!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } else {
            // This branch has no try, so a null rrn or sequence throws out of onChanged. Card
            // numbers are sent with their dashes removed.
            stepTwo.showLoading()
            stepTwo.cardInfoViewModel.requestCardInfo(
                time = "",
                date = "",
                rrn = it!!,
                sequence = stepTwo.cacheViewModel.sequence.value!!,
                originCard = StringUtil.removeDashes(
                    stepTwo.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber)
                        .text.toString()
                ),
                targetCard = StringUtil.removeDashes(
                    stepTwo.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber)
                        .text.toString()
                )
            )
            // Resetting the flag sends the next emission down the payBill branch unless the flag
            // is set again first.
            stepTwo.confirmed = false
        }
    }
}
