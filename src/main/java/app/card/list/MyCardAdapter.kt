/*
 * Shows the user's own cards in a RecyclerView, bound by position from requestItems. Each row has
 * a description, card type, dashed card number and an icon showing whether the card is active.
 * Search goes through CardSearchFilter, and the two row buttons get CardToggleListener and
 * CardItemClickListener along with the row position. setCallbacks stores the OnCardsLoadedWithPage
 * callback, a lateinit field that stays unset until it is called.
 */
package app.card.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.account.callback.OnCardsLoadedWithPage
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2
import bravetia.com.hamrahbanksepah.utils.StringUtil

class MyCardAdapter(var requestItems: ArrayList<Card2>) :
    RecyclerView.Adapter<MyCardAdapter.MyCardHolder>(), Filterable {
    var filteredItems: List<Card2>?
    val visibleItems: List<Card2>
    lateinit var addMyCardsToDb: OnCardsLoadedWithPage

    init {
        // visibleItems and filteredItems start as the same list object as requestItems, not
        // copies.
        visibleItems = requestItems
        filteredItems = visibleItems
    }

    override fun getFilter(): Filter {
        return CardSearchFilter(this)
    }

    inner class MyCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestedName: TextView = itemView.findViewById(R.id.suggestedName)
        val cardNumber: TextView = itemView.findViewById(R.id.cardNumber)
        val cardType: TextView = itemView.findViewById(R.id.cardType)
        val showHideButton: ImageView = itemView.findViewById(R.id.showHide)
        val editButton: ImageView = itemView.findViewById(R.id.edit)
    }

    fun setCallbacks(
        addMyCardsToDb: OnCardsLoadedWithPage
    ) {
        this.addMyCardsToDb = addMyCardsToDb
    }

    /**
     * Counts the active cards. For [active, inactive, active] the count is 2, so the result is
     * true; a single active card gives false.
     */
    fun hasMultipleShown(list: ArrayList<Card2>): Boolean {
        val onlyShown: MutableList<Card2> = ArrayList()
        for (bundle in list) {
            if (bundle.active) {
                onlyShown.add(bundle)
            }
        }
        return onlyShown.size > 1
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: MyCardHolder, position: Int) {
        val item = requestItems[position]
        holder.suggestedName.text = item.description
        holder.cardType.text = item.cardType
        holder.cardNumber.text = StringUtil.formatDashedCardNumber(item.cardNumber.toString())

        // Active cards show the show icon, and others show the hide icon.
        if (item.active) {
            holder.showHideButton.setImageResource(R.drawable.ic_show_account)
        } else {
            holder.showHideButton.setImageResource(R.drawable.ic_hide_account)
        }
        // Listeners are rebuilt on every bind, so the captured position matches the row currently
        // bound.
        holder.showHideButton.setOnClickListener(CardToggleListener(this, position))
        holder.editButton.setOnClickListener(CardItemClickListener(this, position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCardHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.edit_my_card_recycler_adapter,
            parent, false
        )
        return MyCardHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count follows requestItems, the same list onBindViewHolder reads by position.
        return requestItems.size
    }
}
