/*
 * Shows a confirmation dialog when a card lookup result arrives. The dialog holds the typed card
 * number, the holder's first and last name joined by one space, and the bank description. Its
 * buttons are then wired to saving or dismissing.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import androidx.lifecycle.Observer
import app.ViewIds
import app.dialogs.AddCardDialog
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText

internal class CardInfoObserver<T>(internal val fragment: AddCardFragment) :
    Observer<CardInfoResponse> {

    override fun onChanged(cardInfo: CardInfoResponse) {
        val dialog = AddCardDialog(
            fragment.activity!!,
            fragment.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString(),
            cardInfo.shetabCardInfoResponse
                .firstName + " " + cardInfo.shetabCardInfoResponse
                .lastName,
            cardInfo.shetabCardInfoResponse
                .bankIDDesc,"")
        dialog.show()
        // The confirm listener gets this observer so it can reach the fragment's saveCardInfo with
        // the same result and dialog.
        dialog.okButton.setOnClickListener(ConfirmClickListener(this,cardInfo,dialog))
        dialog.cancelButton.setOnClickListener(AddCardDismissListener(dialog))
        dialog.setCanceledOnTouchOutside(false)

    }


}
