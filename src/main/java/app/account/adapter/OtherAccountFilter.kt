/*
 * Searches an EditMyAccountAdapter's Account2 rows by the "name" key of a JSON query. It then
 * publishes the matches as displayedItems and requestItems and refreshes the view. Only the "name"
 * key is read, and the search runs over adapter.filteredItems.
 */
package app.account.adapter

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2
import bravetia.com.hamrahbanksepah.utils.StringUtil

class OtherAccountFilter(private val adapter: EditMyAccountAdapter) : Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {

        val jo = JSONObject(charSequence.toString())
        val name = jo.getString("name")
        val result =
            if (name.isEmpty()) adapter.filteredItems else {
                val filteredList = ArrayList<Account2>()
                adapter.filteredItems!!.forEach {
                    // A row matches when name occurs in its description, its accountId with digits
                    // converted by toEnglishDigits, or its accountType. Text goes through
                    // normalizeYeh then normalizeKaf on both sides.
                    try {
                        // `||` stops at the first check that matches; an exception from a check
                        // still drops the item if no earlier check matched.
                        if (StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.description)).contains(
                                StringUtil.normalizeKaf(
                                    StringUtil.normalizeYeh(name)
                                )
                            ) || StringUtil.toEnglishDigits(it.accountId.toString()).contains(
                                StringUtil.toEnglishDigits(name)
                            ) || StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.accountType)).contains(
                                StringUtil.normalizeKaf(
                                    StringUtil.normalizeYeh(name)
                                )
                            )
                        ) {
                            filteredList.add(it)
                        }
                    } catch (e: Exception) {
                        // Only the failing row is skipped, and the rest are still searched.
                        e.printStackTrace()
                    }
                }
                filteredList
            }
        val filterResults = FilterResults()
        filterResults.values = result
        return filterResults
    }


    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            // If the result is not an ArrayList the cast throws, both lists keep their old values,
            // and the view is still refreshed.
            adapter.displayedItems = filterResults.values as ArrayList<Account2>
            adapter.requestItems = adapter.displayedItems as ArrayList<Account2>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.notifyDataSetChanged()
    }
}
