/*
 * Filters the edit-cards list as the user types. Each call reads the filter field's current text
 * rather than the callback argument and stores it in the shared FilterData with an empty bank
 * name. It then hands that data, serialized by Gson, to the card list adapter's filter.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import app.ViewIds
import com.google.gson.Gson
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText

internal class CardFilterListener(private val fragment: EditCardsFragment,
                                  private val filterData: FilterData) : (String) -> Unit {

    override fun invoke(text: String) {
        applyFilter(text)
    }

    private fun applyFilter(text: String) {
        val et: NormalEditText = fragment.findCachedViewById(ViewIds.filterEdittext) as NormalEditText
        filterData.name = et.text.toString()
        // This is cleared on every call, so a bank name set elsewhere on the same FilterData is
        // never sent.
        filterData.bankName = ""

        // The adapter's filter takes the filter data as JSON
        try {
            // Any exception from serialization or filtering is printed and swallowed, so typing
            // never crashes here.
            fragment.getCardListAdapter().filter.filter(Gson().toJson(filterData))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
