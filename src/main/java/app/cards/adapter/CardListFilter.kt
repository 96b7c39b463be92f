/*
 * Searches the adapter's starting card list and puts the matches in place as the rows it shows.
 * The constraint passed to filter() must be a JSON object with a "name" string, or parsing throws.
 * performFiltering keeps the cards whose full name, bank description, card number or description
 * contains that text. publishResults then stores the result in both filteredItems and requestItems
 * before the list is refreshed.
 */
package app.cards.adapter

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo
import bravetia.com.hamrahbanksepah.utils.StringUtil

class CardListFilter internal constructor(private val adp: CardListAdapter): Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // The constraint is a JSON object whose "name" field holds the search text
        val jsonObject = JSONObject(charSequence.toString())
        val filterResults = FilterResults()
        val text = jsonObject.getString("name")
        // An empty search returns adp.items itself, so requestItems then points back to the
        // starting list.
        val filteredCountList: List<CardInfo>? = if (text.isEmpty()) {
            adp.items
        } else {
            val tempList: ArrayList<CardInfo> = ArrayList()
            // Both sides go through the same helpers before the contains check, which is
            // case-sensitive; for example, the text 1234 matches any card whose number contains
            // 1234 after toEnglishDigits converts both sides.
            for (chargePaymentItem in adp.items!!) {
                try {
                    // Every field is checked, without short-circuiting
                    if (
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(chargePaymentItem.firstName) + " " +
                                StringUtil.normalizeYeh(chargePaymentItem.laseName)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text))) or
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(chargePaymentItem.bankIDDesc)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text))) or
                        StringUtil.toEnglishDigits(chargePaymentItem.cardNumber).contains(StringUtil.toEnglishDigits(text)) or
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(chargePaymentItem.description)).contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text)))
                    ) {
                        tempList.add(chargePaymentItem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            tempList
        }
        adp.filteredItems = filteredCountList 
        filterResults.values = adp.filteredItems
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            // If either cast fails, both lists keep their previous contents, but the refresh below
            // still runs.
            adp.filteredItems = filterResults.values as ArrayList<CardInfo>
            adp.requestItems =  adp.filteredItems as ArrayList<CardInfo>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adp.notifyDataSetChanged()
    }

}
