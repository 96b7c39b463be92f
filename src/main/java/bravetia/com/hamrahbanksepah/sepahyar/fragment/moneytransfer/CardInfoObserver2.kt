/*
 * Reacts to each new card-info response in the second card-to-card step, choosing its path by the
 * fragment's cardsLoaded flag. It either submits the transfer through the fragment's
 * cardViewModel, or hides the loading indicator and keeps the response on the fragment. Its inputs
 * come from the fragment's fields, its navigation args and its current view.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

internal class CardInfoObserver2(private val fragment: CardToCardFragmentStepTwo) :
    Observer<CardInfoResponse> {
    override fun onChanged(cardInfoResponse: CardInfoResponse) {
        try {
            // With cardsLoaded set, the response's controllingData is sent together with the CVV2,
            // expiry text, special number and second password. These are read from the view at
            // this moment, so those fields must already be filled in.
            if (fragment.cardsLoaded) {

                fragment.showLoading()
                // dateChosen is stamped just before the request goes out, so it records when this
                // submission started.
                fragment.dateChosen = TimeProvider.now()
                fragment.cardViewModel.sendCardToCard(
                    fragment.sourceCardNumber,
                    fragment.expireDate,
                    fragment.args.destinationCardNumber,
                    fragment.args.description,
                    cardInfoResponse.shetabCardInfoResponse.controllingData,
                    fragment.bankName,
                    fragment.ownerName,
                    fragment.requireView().findViewById<PasswordEditText>(R.id.cvv2).text.toString(),
                    fragment.args.sourceAccountNumber,
                    fragment.args.destinationBankCode,
                    fragment.requireView().findViewById<NormalTextView>(R.id.expireDate).text.toString(),
                    fragment.requireView().findViewById<NormalEditText>(R.id.specialNumber).text.toString(),
                    fragment.requireView().findViewById<PasswordEditText>(R.id.pass2).text.toString(),
                    fragment.args.paymentId,
                    fragment.args.amount
                )
            } else {
                // Without cardsLoaded nothing is sent, and the response is only stored on the
                // fragment.
                fragment.hideLoading()
                fragment.cardInfoResponse = cardInfoResponse
            }

        } catch (e: Exception) {
            // Any exception, such as requireView failing after the view is gone, is printed and
            // swallowed, so sendCardToCard is skipped.
            e.printStackTrace()
        }
    }
}
