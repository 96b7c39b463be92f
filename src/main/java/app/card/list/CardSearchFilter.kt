/*
 * Narrows a MyCardAdapter's visibleItems to cards whose description, card number or card type
 * contains the search text, working as an Android Filter. performFiltering stores the match list
 * in filteredItems. publishResults then copies that list into requestItems and redraws the
 * adapter. Every search starts from visibleItems, not from the last result.
 */
package app.card.list

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2
import bravetia.com.hamrahbanksepah.utils.StringUtil

class CardSearchFilter(private val adapter: MyCardAdapter) : Filter() {

    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // the constraint is a JSON object; its "name" holds the search text
        val json = JSONObject(charSequence.toString())
        val text = json.getString("name")
        // fails the filtering when the "bankName" key is missing
        json.getString("bankName")
        // An empty text yields visibleItems itself rather than a copy.
        val filteredList: List<Card2>? =
                if (text.isEmpty()) adapter.visibleItems
                else {
                    val filteredCard = ArrayList<Card2>()

                    adapter.visibleItems.forEach {
                        try {
                            // The fields and the text go through the same helpers before a plain
                            // substring test. Because or does not short-circuit, every field is
                            // converted for every card. One failing conversion therefore drops the
                            // card even when another field matched.
                            if ((StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.description))
                                            .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text)))) or
                                    (StringUtil.toEnglishDigits(it.cardNumber.toString()).contains(StringUtil.toEnglishDigits(text))) or
                                    (StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.cardType))
                                            .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text))))
                            ) {
                                filteredCard.add(it)
                            }
                        } catch (e: Exception) {
                            // Only this card is dropped, and the loop goes on with the next one.
                            e.printStackTrace()
                        }

                    }
                    filteredCard
                }


        adapter.filteredItems = filteredList
        val filterResults = FilterResults()
        filterResults.values = adapter.filteredItems


        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {

        try {
            // This cast throws unless the results are an ArrayList. In that case neither
            // filteredItems nor requestItems changes, but the adapter is still redrawn.
            adapter.filteredItems = filterResults.values as ArrayList<Card2>
            adapter.requestItems = adapter.filteredItems as ArrayList<Card2>



        } catch (e: Exception) {
            e.printStackTrace()
        }

        adapter.notifyDataSetChanged()

    }


}
