/*
 * Filters the account list of an EditAccountAdapter by a JSON query. performFiltering runs on the
 * Filter's worker thread, reads the query's name and picks rows from the adapter's filteredItems,
 * the list the adapter was built with. publishResults then runs on the UI thread, puts the chosen
 * rows into both displayedItems and requestItems, which the adapter binds from, and redraws the
 * list.
 */
package app.account.adapter

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AccountFilter(private val adapter: EditAccountAdapter) : Filter() {
    /**
     * If the results are not an ArrayList the cast throws, both lists stay as they were, and the
     * adapter is still redrawn.
     */
    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            adapter.displayedItems = filterResults.values as ArrayList<CardItem>
            adapter.requestItems = adapter.displayedItems as ArrayList<CardItem>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.notifyDataSetChanged()
    }

    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // The query must be a JSON object with string keys name and bankName; getString throws on
        // a missing key, and nothing here catches it.
        val item = JSONObject(charSequence.toString())
        val name = item.getString("name")
        val bankNameFilter = item.getString("bankName")
        // An empty name returns the starting list itself, not a copy, so publishing it makes
        // requestItems the same object as filteredItems again.
        val filteredList = if (name.isEmpty()) {
            adapter.filteredItems
        } else {
            val resultList = ArrayList<CardItem>()
            // Each row is tested against name with the same StringUtil normalization on both
            // sides; for account number 1234567890 the code passed to findIcon is 567.
            for (row in adapter.filteredItems!!) {
                try {
                    // `||` stops at the first test that matches; a null field or an account number
                    // under seven characters still throws and drops the row if no earlier test matched.
                    if (
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(row.description)).contains(
                            StringUtil.normalizeKaf(
                                StringUtil.normalizeYeh(name)
                            )
                        ) || StringUtil.toEnglishDigits(row.accountNumber.toString())
                            .contains(
                                StringUtil.toEnglishDigits(
                                    name
                                )
                            ) || StringUtil.normalizeKaf(
                            StringUtil.normalizeYeh(row.firstName + row.lastName)
                        ).contains(
                            StringUtil.normalizeKaf(
                                StringUtil.normalizeYeh(name)
                            )
                        ) || StringUtil.normalizeKaf(
                            adapter.bankLookup.findIcon(row.accountNumber.toString().substring(4, 7)).name
                        ).contains(
                            (StringUtil.normalizeKaf(
                                StringUtil.normalizeYeh(name)
                            ))
                        )
                    ) {
                        resultList.add(row)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            resultList
        }
        val filterResults = FilterResults()
        filterResults.values = filteredList
        return filterResults
    }
}
