/*
 * Filters the edit-card list by a search text. performFiltering reads the text from a JSON
 * constraint, matches it against the adapter's visibleCards and stores the matches in
 * filteredCards. publishResults then copies that result into cardlist, which the adapter counts
 * and binds from, and calls notifyDataSetChanged. visibleCards never changes, so each search
 * starts from the full list rather than from the previous result.
 */
package app.card.list

import android.widget.Filter

import org.json.JSONObject

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class CardFilter(private val adapter: EditCardAdapter) : Filter() {
    // The constraint is a JSON object whose "name" holds the search text
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // A constraint that is not valid JSON, or that has no "name" key, throws here, outside the
        // per-row try.
        val jsonObject = JSONObject(charSequence.toString())
        val name = jsonObject.getString("name")
        if (name.isEmpty()) {
            // An empty search restores the original list object itself, which is an ArrayList, so
            // the cast in publishResults still holds.
            adapter.filteredCards = adapter.visibleCards
        } else {
            val filteredList = ArrayList<CardEntity>()
            for (row in adapter.visibleCards!!) {
                try {
                    // Rows with a null bank description, first name or last name are skipped and
                    // never match.
                    if ((row.bankIDDesc != null) and (row.firstName != null) and (row.lastName != null)) {
                        // A row matches if any field contains the text. Both sides go through the
                        // same normalizeYeh then normalizeKaf calls, and card numbers go through
                        // toEnglishDigits, so a search of "12" matches any card number containing
                        // 12.
                        if ((StringUtil.normalizeKaf(
                                StringUtil.normalizeYeh(
                                    row.bankIDDesc
                                )
                            ).contains(
                                StringUtil.normalizeKaf(
                                    StringUtil.normalizeYeh(name)
                                )
                            )) or (StringUtil.toEnglishDigits(
                                row.cardNumber.toString()
                            ).contains(
                                StringUtil.toEnglishDigits(name)
                            )) or (StringUtil.normalizeKaf(
                                StringUtil.normalizeYeh(
                                    row.firstName
                                )
                            ).contains(
                                StringUtil.normalizeKaf(
                                    StringUtil.normalizeYeh(name)
                                )
                            )) or (StringUtil.normalizeKaf(
                                StringUtil.normalizeYeh(
                                    row.lastName
                                )
                            ).contains(
                                StringUtil.normalizeKaf(
                                    StringUtil.normalizeYeh(name)
                                )
                            ))
                        ) {
                            filteredList.add(row)
                        }
                    }
                } catch (e: Exception) {
                    // A failing row is logged and left out, and the loop goes on with the next
                    // row.
                    e.printStackTrace()
                }
            }
            adapter.filteredCards = filteredList
        }
        val filterResults = FilterResults()
        filterResults.values = adapter.filteredCards
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            // If the cast fails, both lists stay as they were, but the view is still refreshed
            // below.
            adapter.filteredCards = filterResults.values as ArrayList<CardEntity>
            adapter.cardlist = adapter.filteredCards as ArrayList<CardEntity>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.notifyDataSetChanged()
    }
}
