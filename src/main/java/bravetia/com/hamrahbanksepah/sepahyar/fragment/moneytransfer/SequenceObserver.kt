/*
 * Requests card information from step one's view model whenever the observed string changes.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import androidx.lifecycle.Observer
import app.ViewIds
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SequenceObserver(private val stepOne: CardToCardFragmentStepOne) :
    Observer<String> {

    @Override
    override fun onChanged(s: String?) {
        try {
            // Passes step one's time, a fresh date code, the emitted string, the cached sequence
            // and both card numbers without dashes. A null value, a missing view or any other
            // failure is only printed, so no request is sent.
            CardToCardFragmentStepOne.getViewModel(stepOne).requestCardInfo(
                stepOne.time,
                PersianDateCode.getDateCode().toString(),
                s!!,
                CardToCardFragmentStepOne.getCacheViewModel(stepOne).sequence.value!!,
                StringUtil.removeDashes(
                    stepOne.requireView().findViewById<CardNumberEditText>(ViewIds.originCard).text.toString()
                ),
                StringUtil.removeDashes(
                    stepOne.requireView().findViewById<CardNumberEditText>(ViewIds.targetCard).text.toString()
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
