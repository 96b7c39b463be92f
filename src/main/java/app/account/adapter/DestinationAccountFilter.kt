/*
 * Runs text search over an EditOtherBankAccountAdapter's rows. performFiltering parses the
 * constraint as a JSON object and matches each CardItem against its "name" value. publishResults
 * then installs the matches as both filteredList and requestItems and refreshes the view. The
 * query must hold both "name" and "bankName" or JSONObject throws.
 */
package app.account.adapter

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Filters EditOtherBankAccountAdapter rows by the JSON query's "name". It always searches sourceList, not
 * the currently shown requestItems.
 */
class DestinationAccountFilter(private val adapter: EditOtherBankAccountAdapter) : Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {

        val jo = JSONObject(charSequence.toString())
        val name = jo.getString("name")
        // throws when the query carries no bankName
        jo.getString("bankName")
        // An empty name hands back sourceList itself, so the whole starting list shows again.
        val result =
            if (name.isEmpty()) adapter.sourceList else {
                val filteredList = ArrayList<CardItem>()
                adapter.sourceList!!.forEach {
                    try {
                        // A row matches when name occurs in its description, its accountNumber
                        // with digits converted, its joined first and last name, or the bank name
                        // found from accountNumber characters 4 to 6. This is case-sensitive
                        // substring matching.
                        if (StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.description)).contains(
                                StringUtil.normalizeKaf(
                                    StringUtil.normalizeYeh(name)
                                )
                            )
                            || StringUtil.toEnglishDigits(it.accountNumber.toString()).contains(
                                StringUtil.toEnglishDigits(name)
                            )
                            || StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.firstName + it.lastName))
                                .contains(
                                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(name))
                                ) || StringUtil.normalizeKaf(adapter.bankInfo.findIcon(it.accountNumber.toString().substring(4, 7)).name)
                                .contains(
                                    StringUtil.normalizeKaf(
                                        StringUtil.normalizeYeh(name)
                                    )
                                )
                        ) {
                            filteredList.add(it)
                        }
                    } catch (e: Exception) {
                        // Any exception drops only this row, for example substring(4, 7) on an
                        // accountNumber shorter than seven characters.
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
            // If the cast fails, the shown rows stay as they were, but the view is still refreshed
            // below.
            adapter.filteredList = filterResults.values as ArrayList<CardItem>
            adapter.requestItems = adapter.filteredList as ArrayList<CardItem>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.notifyDataSetChanged()
    }
}
