/*
 * Narrows a CardListAdapter's cards to those matching a search text, working as an Android Filter.
 * performFiltering builds the match list from sourceCards on a worker thread and stores it in
 * filteredCards. publishResults then runs on the UI thread, makes that list the adapter's cardList
 * and redraws. Every search starts again from sourceCards, so a result never narrows an earlier
 * result.
 */
package app.card.list

import android.widget.Filter
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AccountSearchFilter(private val adapter: CardListAdapter) : Filter() {

    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // the constraint is a JSON object; its "name" holds the search text
        val json = JSONObject(charSequence.toString())
        // org.json's getString throws JSONException when the key is missing, so every constraint
        // must carry "name".
        val text = json.getString("name")

            // An empty text makes filteredCards the very sourceCards list, not a copy, so
            // publishResults brings back the full list.
            adapter.filteredCards =
                    if (text.isEmpty()) adapter.sourceCards

                    else {
                        val filteredCard = ArrayList<CardEntity>()
                        adapter.sourceCards!!.forEach {

                            try {
                                // A card missing bankIDDesc, firstName or lastName is never
                                // matched, even when its card number would match. Kotlin's infix
                                // and/or do not short-circuit, so every operand here and below is
                                // evaluated for each card.
                                if ((it.bankIDDesc != null) and (it.firstName != null) and (it.lastName != null)) {
                                    // The card fields and the text go through the same
                                    // normalizeYeh then normalizeKaf helpers, or toEnglishDigits
                                    // for the number, before a plain substring test. Variants that
                                    // these helpers unify therefore compare equal.
                                    if ((StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.bankIDDesc))
                                                    .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text)))) or
                                            (StringUtil.toEnglishDigits(it.cardNumber.toString()).contains(StringUtil.toEnglishDigits(text))) or
                                            ((StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.firstName))
                                                    .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text)))) or
                                                    (StringUtil.normalizeKaf(StringUtil.normalizeYeh(it.lastName))
                                                            .contains(StringUtil.normalizeKaf(StringUtil.normalizeYeh(text)))))
                                    ) {
                                        filteredCard.add(it)

                                    }


                                }
                            } catch (e: Exception) {
                                // A card whose check throws is only logged and left out, and the
                                // loop goes on with the remaining cards.
                                e.printStackTrace()
                            }


                        }
                        filteredCard
                    }
        val filterResults = FilterResults()
        filterResults.values = adapter.filteredCards
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        try {
            // This cast needs an ArrayList. The empty case returns sourceCards, which is the
            // ArrayList given to the adapter, and the other case builds one, so both results pass.
            adapter.filteredCards =
                    filterResults.values as ArrayList<CardEntity>

            adapter.cardList =
                    adapter.filteredCards as ArrayList<CardEntity>

        } catch (e: Exception) {
            // If the cast fails, cardList keeps its previous rows, yet the adapter is still
            // redrawn below.
            e.printStackTrace()
        }
        adapter.notifyDataSetChanged()

    }
}
