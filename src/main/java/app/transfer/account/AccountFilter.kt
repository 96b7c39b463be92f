/*
 * Filters account suggestions for the transfer list. performFiltering matches the query against
 * each suggestion in adapter.items and stores the result in adapter.filteredItems. publishResults
 * makes that result the adapter's displayed list and redraws. Because adapter.items stays the list
 * the adapter was built with, each search starts from the full set, not from the previous result.
 */
package app.transfer.account

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

class AccountFilter : Filter {
    private val adapter: AccountTransferAdapter

    internal constructor(adapter: AccountTransferAdapter) : super() {
        this.adapter = adapter
    }

    override fun performFiltering(charSequence: CharSequence): FilterResults {

        // The query is a JSON string that must hold both name and bankName keys, or getString
        // throws.
        val jsonObject = JSONObject(charSequence.toString())
        val name = jsonObject.getString("name")
        jsonObject.getString("bankName")
        val related: List<AccountSuggestion>? = if (name.isEmpty())
            adapter.items
        else {
            val filtered = ArrayList<AccountSuggestion>()
            // A suggestion whose check throws, such as one whose account number is shorter than
            // seven characters, is left out.
            for (data in adapter.items!!) {
                try {

                    if (checkForContain(data, name)) {
                        filtered.add(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            filtered
        }
        adapter.filteredItems = related;
        val filterResults = FilterResults()
        filterResults.values = adapter.filteredItems;
        return filterResults
    }

    private fun checkForContain(data: AccountSuggestion, name: String): Boolean {


        // Matches on the suggested name, the account number, the owner, or the bank name that
        // bankLookup finds from account-number characters 4 to 6. For 0123456789 the lookup key is
        // 456.
        return ((StringUtil.normalizeKaf(StringUtil.normalizeYeh(data.suggestedName))
                .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name)))
                or (StringUtil.toEnglishDigits(data.accountNumber)
                .contains(StringUtil.toEnglishDigits(name))))
                or StringUtil.normalizeKaf(StringUtil.normalizeYeh(data.accountOwner)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name)))
                or StringUtil.normalizeKaf(adapter.bankLookup.findIcon(data.accountNumber
                .substring(4, 7)).name).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name))))

    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            adapter.filteredItems = filterResults.values as ArrayList<AccountSuggestion>;
            AccountTransferAdapter.setRequestItems(adapter, adapter.filteredItems as ArrayList<AccountSuggestion>)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        adapter.notifyDataSetChanged()
    }
}
