/*
 * Searches the adapter's contracts with a JSON query. performFiltering builds the matching list
 * and stores it as the adapter's filtered contracts. publishResults then copies that result into
 * the adapter's request items and redraws. An empty name restores the full contract list.
 */
package app.res

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract
import bravetia.com.hamrahbanksepah.utils.StringUtil

class RequestFilter : Filter {
    private val adapter: InstrumentsListAdapter

    internal constructor(adapter: InstrumentsListAdapter) {
        this.adapter = adapter
    }

    override fun performFiltering(charSequence: CharSequence): FilterResults {

        // The query must be a JSON object string with a name key, because getString throws
        // otherwise.
        val jsonObject = JSONObject(charSequence.toString())
        val name = jsonObject.getString("name")
        val related: List<Contract>? = if (name.isEmpty())
            adapter.getContracts()
        else {
            val filtered = ArrayList<Contract>()
            for (data in adapter.getContracts()!!) {
                try {
                    // A contract matches if the query, after the same StringUtil steps, is
                    // contained in its firstName, contractNumber, accountNumber or description;
                    // the infix or evaluates all four checks.
                    if (StringUtil.normalizeKaf(StringUtil.normalizeYeh(data.firstName))
                            .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name))) or StringUtil.toEnglishDigits(data.contractNumber).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name)))
                            or StringUtil.toEnglishDigits(data.accountNumber).contains(StringUtil.toEnglishDigits(name)) or StringUtil.normalizeKaf(StringUtil.normalizeYeh(data.description)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(name))))
                        filtered.add(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            filtered
        }
        adapter.setFilteredContracts(related)
        val filterResults = FilterResults()
        filterResults.values = adapter.getFilteredContracts()
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            // This runs on the main thread after performFiltering; an exception here is printed
            // and the redraw below still happens.
            adapter.setFilteredContracts(filterResults.values as ArrayList<Contract>)
            adapter.setRequestItems(adapter.getFilteredContracts() as ArrayList<Contract>)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        adapter.notifyDataSetChanged()
    }
}
