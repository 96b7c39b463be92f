/*
 * Searches the adapter's full card list for a term taken from a JSON constraint and hands the
 * matches back to the adapter. performFiltering builds the match list and stores it in
 * filteredItems and the results. publishResults then casts it, makes it the adapter's displayed
 * list and refreshes the view.
 */
package app.cards

import android.widget.Filter

import java.util.ArrayList

import org.json.JSONObject

import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer

class CardFilter(private val adapter: AccountTransferAdapter) : Filter() {

    // The constraint is a JSON object holding the search terms
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // Throws JSONException if the constraint is not valid JSON or either key is missing, and
        // nothing here catches it.
        val query = JSONObject(charSequence.toString())

        val charStringName = query.getString("name")
        // Only read so that a missing key fails the filtering
        query.getString("bankName")
        // An empty name returns the whole original list, so clearing the search brings back every
        // row.
        adapter.filteredItems = if (charStringName.isEmpty())
            adapter.allItems
        else {
            val filteredList = ArrayList<CardContainer>()
            for (row in adapter.allItems!!) {
                try {
                    // Rows missing a bank name, first name or last name are never matched.
                    // Kotlin's and/or do not short-circuit, so all four contains checks run.
                    // Example: name "12" matches a row whose card number contains 12 once both
                    // sides pass through toEnglishDigits.
                    if ((row.cards.bankIDDesc != null) and (row.cards.firstName != null) and (row.cards.lastName != null)) {
                        if (StringUtil.normalizeKaf(StringUtil.normalizeYeh(row.cards.bankIDDesc!!))
                                .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(charStringName)))
                            or StringUtil.toEnglishDigits(row.cards.cardNumber.toString()).contains(StringUtil.toEnglishDigits(charStringName))
                            or StringUtil.normalizeKaf(StringUtil.normalizeYeh(row.cards.firstName!!))
                                .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(charStringName)))
                            or StringUtil.normalizeKaf(StringUtil.normalizeYeh(row.cards.lastName!!))
                                .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(charStringName)))
                        ) {
                            filteredList.add(row)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            filteredList
        }
        val filterResults = FilterResults()

        filterResults.values = adapter.filteredItems

        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            // If this cast fails, setItems is not reached and items keeps its earlier rows, yet
            // notifyDataSetChanged below still runs.
            adapter.filteredItems = filterResults.values as ArrayList<CardContainer>
            AccountTransferAdapter.setItems(adapter, adapter.filteredItems as ArrayList<CardContainer>)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        adapter.notifyDataSetChanged()

    }
}
