/*
 * Filters the adapter's full account list against search text taken from a JSON constraint. An
 * account is kept when its suggested name, owner or bank name contains the text after normalizeYeh
 * and normalizeKaf, or when its number contains it after toEnglishDigits. performFiltering stores
 * the matches through setFilteredItems and returns them. publishResults then swaps them into the
 * list the adapter displays and redraws it.
 */
package app.transfer.adapter

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

class AccountFilter(private val adapter: AccountListAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence): Filter.FilterResults {

        // The constraint is a JSON object whose "name" holds the search text
        val jsonObject = JSONObject(constraint.toString())
        val name = jsonObject.getString("name")
        // getString throws JSONException when a key is absent, so the constraint must carry both
        // "name" and "bankName".
        jsonObject.getString("bankName")
        // An empty search returns the original list object itself, which restores every account.
        val filteredFields = if (name.isEmpty()) {
            adapter.getOriginalItems()
        } else {
            val filteredArrayList = ArrayList<AccountSuggestion>()
            // The !! throws if the adapter's original list is null.
            for (field in adapter.getOriginalItems()!!) {
                try {
                    val t1 = StringUtil.normalizeKaf(StringUtil.normalizeYeh(field.suggestedName)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name)))
                    val shsba = StringUtil.toEnglishDigits(field.accountNumber).contains(StringUtil.toEnglishDigits(name)) || t1
                    val shsba1 = StringUtil.normalizeKaf(StringUtil.normalizeYeh(field.accountOwner)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name))) || shsba
                    // The bank comes from characters 4 to 6 of the account number, so "0123456789"
                    // gives "456". A shorter number throws here, and the catch below skips just
                    // that account.
                    val bank = adapter.bankLookup.findIcon(field.accountNumber.substring(4, 7)).name
                    val bank1 = StringUtil.normalizeKaf(StringUtil.normalizeYeh(bank)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name))) || shsba1
                    if (bank1) filteredArrayList.add(field)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            filteredArrayList
        }
        adapter.setFilteredItems(filteredFields)
        return Filter.FilterResults().apply { values = adapter.getFilteredItems() }

    }

    override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
        try {
            // On the empty-search path this cast holds, because the original list is the ArrayList
            // given to the adapter. Any failure is printed, and the redraw below still runs.
            adapter.setFilteredItems(results.values as ArrayList<AccountSuggestion>)
            val shahbaName = adapter.getFilteredItems() as ArrayList<AccountSuggestion>
            AccountListAdapter.setItems(adapter, shahbaName)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        adapter.notifyDataSetChanged()
    }
}
