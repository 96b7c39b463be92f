/*
 * Turns a card-info response into navigation to the transfer's second step. It takes the holder
 * name, bank description and controlling data from the response's Shetab section. It reads a
 * reference string and the sequence from step one's cache view model, and the card numbers, amount
 * and description from step one's views. With a fresh date code and step one's time, it builds the
 * step-two direction and navigates.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ViewIds
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode

internal class CardInfoObserver(private val stepOne: CardToCardFragmentStepOne) :
    Observer<CardInfoResponse> {

    @Override
    override fun onChanged(response: CardInfoResponse?) {
        try {
            // A null response throws here; like every failure in this block it is only printed, so
            // no navigation happens.
            val firstName = response!!.shetabCardInfoResponse.firstName
            val lastName = response.shetabCardInfoResponse.lastName
            val bankName = response.shetabCardInfoResponse.bankIDDesc
            // Built as action title, the letter T, then sequence; for example title X and sequence
            // 12 give XT12.
            val rrn =
                CardToCardFragmentStepOne.getCacheViewModel(stepOne).actionTitle.value!! +
                    "T" +
                    CardToCardFragmentStepOne.getCacheViewModel(stepOne).sequence.value
            // Card texts are passed with their dashes, unlike the card-info request, which strips
            // them.
            val originCard =
                stepOne.requireView().findViewById<CardNumberEditText>(ViewIds.originCard).text.toString()
            val targetCard =
                stepOne.requireView().findViewById<CardNumberEditText>(ViewIds.targetCard).text.toString()
            val amount =
                stepOne.requireView().findViewById<NormalEditText>(ViewIds.amount).text.toString()
            val description =
                stepOne.requireView().findViewById<NormalEditText>(ViewIds.description).text.toString()
            val sequence =
                CardToCardFragmentStepOne.getCacheViewModel(stepOne).sequence.value!!
            val controllingData = response.shetabCardInfoResponse.controllingData
            val date = PersianDateCode.getDateCode().toString()
            val time = stepOne.time
            val direction =
                CardToCardFragmentStepOneDirections.actionStartStepTwo(
                    firstName,
                    lastName,
                    bankName,
                    rrn,
                    originCard,
                    targetCard,
                    amount,
                    description,
                    sequence,
                    controllingData,
                    date,
                    time
                )
            stepOne.findNavController().navigate(direction)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
