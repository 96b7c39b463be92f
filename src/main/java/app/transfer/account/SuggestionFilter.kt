/*
 * Narrows the suggestion adapter's rows by a query that arrives as JSON text carrying a "name"
 * value. performFiltering builds a result list from the adapter's displayedItems. publishResults
 * then installs that list as both filteredItems and requestItems and refreshes the whole adapter.
 */
package app.transfer.account

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

class SuggestionFilter(private val adapter: SuggestionAdapter) : Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // The query text must parse as a JSON object, and getString throws if either the "name"
        // key or the "bankName" key is missing.
        val obj = JSONObject(charSequence.toString())
        val filter = obj.getString("name")
        obj.getString("bankName")
        val filteredRequestsList = if (filter.isEmpty()) {
            // An empty name returns the same list object the adapter was built with, not a copy.
            adapter.displayedItems
        } else {
            val filteredList = ArrayList<AccountSuggestion>()
            for (transaction in adapter.displayedItems!!) {

                // match the query against suggested name, account number, owner or bank name;
                // every check is evaluated, so a failing one skips the row
                try {
                    // Each field and the query go through the same conversions before the contains
                    // check, so a row is kept when any converted field holds the converted query.
                    // For example, if toEnglishDigits leaves plain digits unchanged, the query
                    // "12" keeps an account numbered "001234".
                    if (StringUtil.normalizeKaf(StringUtil.normalizeYeh(transaction.suggestedName))
                            .contains(
                                StringUtil.normalizeKaf(StringUtil.normalizeYeh(filter))
                            ) or
                        StringUtil.toEnglishDigits(transaction.accountNumber)
                            .contains(StringUtil.toEnglishDigits(filter)) or
                        StringUtil.normalizeKaf(
                            StringUtil.normalizeYeh(
                                transaction.accountOwner
                            )
                        )
                            .contains(
                                StringUtil.normalizeKaf(StringUtil.normalizeYeh(filter))
                            ) or
                        StringUtil.normalizeKaf(
                            StringUtil.normalizeYeh(
                                adapter.bankResolver
                                    .findIcon(
                                        transaction.accountNumber.substring(4, 7)
                                    ).name
                            )
                        ).contains(
                            StringUtil.normalizeKaf(StringUtil.normalizeYeh(filter))
                        )
                    ) {
                        filteredList.add(transaction)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            filteredList
        }
        // This runs on the filter's worker thread. The list is handed to publishResults, which
        // assigns the field on the UI thread.
        val filterResults = FilterResults()
        filterResults.values = filteredRequestsList
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            // The cast needs an ArrayList. If it fails, the exception is caught and the rows stay
            // as they were, but notifyDataSetChanged below still runs.
            adapter.filteredItems = filterResults.values as ArrayList<AccountSuggestion>
            // getItemCount and onBindViewHolder read requestItems, so this assignment is what
            // changes the visible rows.
            adapter.requestItems = adapter.filteredItems as ArrayList<AccountSuggestion>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.notifyDataSetChanged()
    }

}
