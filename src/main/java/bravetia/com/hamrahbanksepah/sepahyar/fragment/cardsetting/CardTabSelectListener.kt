/*
 * Switches the edit-cards list between two stored card batches when a tab is selected. The a
 * callback records the index on the fragment and loads the batch for that tab from the view model.
 * It shows the batch's cards and saves the choice under "lastCardTabState". SaveCardClickListener
 * reads that preference to pick which batch to save, so the "myCards" value written here must
 * match the string it checks.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.gigamole.navigationtabstrip.NavigationTabStrip
import app.AppContext
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class CardTabSelectListener(private val fragment: EditCardsFragment) : NavigationTabStrip.OnTabStripSelectedIndexListener {

    override fun b(title: String?, index: Int) {
    }

    override fun a(title: String?, index: Int) {
        // The index is stored before the branch, so an index other than 0 or 1 still updates the
        // fragment but changes neither the list nor the preference.
        fragment.setTabIndex(index)

        // Tab 0 shows the user's own cards, tab 1 the saved cards of others
        when (index) {

            0 -> {
                try {
                    (fragment.findCachedViewById(ViewIds.recyclerView) as RecyclerView).visibility = View.VISIBLE
                    // Null cards throw on purpose, so the catch hides the list, and any other
                    // exception while loading hides it the same way.
                    fragment.showCardList(fragment.getCardListViewModel().getCardBatch("sepahyar_my_cards").cards ?: throw NullPointerException())
                } catch (e: Exception) {
                    e.printStackTrace()
                    (fragment.findCachedViewById(ViewIds.recyclerView) as RecyclerView).visibility = View.GONE
                }

                // The tab is written even when loading failed, so the saved tab always follows the
                // last selection.
                PreferenceHelper.putString(AppContext.get(), "lastCardTabState", "myCards")
            }

            1 -> {
                try {
                    (fragment.findCachedViewById(ViewIds.recyclerView) as RecyclerView).visibility = View.VISIBLE
                    fragment.showCardList(fragment.getCardListViewModel().getCardBatch("sepahyar_other_cards").cards ?: throw NullPointerException())
                } catch (e: Exception) {
                    (fragment.findCachedViewById(ViewIds.recyclerView) as RecyclerView).visibility = View.GONE
                    e.printStackTrace()
                }

                PreferenceHelper.putString(AppContext.get(), "lastCardTabState", "otherCards")
            }
        }
    }
}
