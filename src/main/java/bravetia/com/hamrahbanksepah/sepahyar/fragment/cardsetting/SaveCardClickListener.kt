/*
 * Saves a card description edited in a dialog. On click it copies the dialog's doc_number text
 * into every card from getAllCards whose number equals cardId. It then writes the whole list back
 * as the batch for the tab last recorded by CardTabSelectListener, redraws the list and closes the
 * dialog.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import android.view.View
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardBatch
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class SaveCardClickListener(private val fragment: EditCardsFragment,
                                     private val cardId: String,
                                     private val dialog: EditAccountDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The last selected tab decides which card batch gets saved
        when (PreferenceHelper.getString(AppContext.get(), "lastCardTabState")) {
            "myCards" -> {

                // With duplicate card numbers, every match gets the same text. With no match, no
                // card changes but the batch is still saved.
                fragment.getAllCards().filter { it.cardNumber == cardId }
                        .forEach {
                            val edit: CEditText = dialog.findViewById(ViewIds.doc_number)
                            it.description = edit.text.toString()
                        }

                // The full list, not just the edited card, is saved under the my-cards key.
                fragment.getCardListViewModel().saveCardBatch(CardBatch("sepahyar_my_cards",
                        "test",
                        1,
                        fragment.getAllCards()))

            }

            else -> {
                // Any stored value other than "myCards" lands here, so the list is saved as the
                // other-cards batch.
                fragment.getAllCards().filter { it.cardNumber == cardId }
                        .forEach {
                            val edit: CEditText = dialog.findViewById(ViewIds.doc_number)
                            it.description = edit.text.toString()
                        }

                fragment.getCardListViewModel().saveCardBatch(CardBatch("sepahyar_other_cards",
                        "test",
                        1,
                        fragment.getAllCards()))

            }
        }

        // The list is redrawn from getAllCards before dismissing, so it shows the edited
        // descriptions once the dialog closes.
        fragment.showCardList(fragment.getAllCards())

        dialog.dismiss()
    }
}
