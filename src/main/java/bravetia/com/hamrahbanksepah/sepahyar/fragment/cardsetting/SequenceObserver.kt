/*
 * Requests card info through the fragment's card-info view model when a new card sequence id
 * arrives. The request combines that id, the OCR view model's current sequence and the dash-free
 * number in the card field. The lastCardTabState preference decides what goes in the fifth
 * argument.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import androidx.lifecycle.Observer
import app.ViewIds
import app.AppContext
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SequenceObserver<T>(private val fragment: AddCardFragment) :
    Observer<String> {
    override fun onChanged(cardSequenceId: String?) {
        // Any exception, such as a null sequence id, a null OCR sequence or a missing view, is
        // printed and no request is sent.
        try {
            if (PreferenceHelper.getString(
                    AppContext.get(),
                    "lastCardTabState"
                ) == "myCards")
            {
                fragment.getCardInfoServiceViewModel
                    .requestCardInfo(
                        "", "", cardSequenceId!!,
                        fragment.ocrViewModel.sequence.value!!,
                        StringUtil.removeDashes(fragment.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString()),
                        StringUtil.removeDashes(fragment.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString())
                    )
            } else {
                // On any tab other than my cards, the fifth argument is a fixed sixteen-digit
                // literal instead of the typed number.
                fragment.getCardInfoServiceViewModel
                    .requestCardInfo(
                        "",
                        "",
                        cardSequenceId!!,
                        fragment.ocrViewModel.sequence.value!!,
                        "0000000000000000",
                        StringUtil.removeDashes(fragment.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString())
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
