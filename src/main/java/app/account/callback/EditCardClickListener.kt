/*
 * Saves the description typed into the edit dialog onto the chosen card. It then stores the whole
 * list again under the decrypted "cid", redraws that row and closes the dialog.
 */
package app.account.callback

import android.view.View
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import app.AppContext
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardList
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class EditCardClickListener(
        private val fragment: CardListFragment,
        private val cardList: ArrayList<Card2>,
        private val position: Int,
        private val dialog: EditAccountDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        cardList[position].description = dialog.findViewById<CEditText>(ViewIds.doc_number).text.toString().replace("", "")
        // The complete list replaces the stored one, with the same fixed "test" and 1 values that
        // onCardsLoaded uses.
        fragment.cardListViewModel.saveCardList(CardList(
                fragment.cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!,
                "test", 1, cardList
        ))
        // Only the row at position is redrawn, because the card was changed in place above.
        fragment.adapter.notifyItemChanged(position)
        dialog.dismiss()
    }
}
