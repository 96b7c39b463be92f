/*
 * Shows saved cards in a RecyclerView, with text search through CardListFilter and favorite
 * toggling through FavoriteClickListener. Rows are bound from requestItems, while items keeps the
 * list the adapter was built with; the filter always searches items and writes its matches back
 * into requestItems. Each row and each of its buttons gets a listener object holding this adapter
 * and the card, and those listeners read the callbacks through the companion getters, so
 * setListeners and setOnCardClickListener must run before any click arrives. The type string
 * decides whether the edit, delete and favorite buttons are shown.
 */
package app.cards.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.FontHelper

class CardListAdapter(internal var requestItems: ArrayList<CardInfo>, val type: String) : RecyclerView.Adapter<CardListAdapter.CardViewHolder>() , Filterable {

    /**
     * Starts as the very same list object as requestItems, so favorite moves made before any
     * search change it too; CardListFilter reads it as the list to search.
     */
    var items: List<CardInfo>? = requestItems
        private set
    /**
     * Holds the latest filter result, and CardListFilter assigns it both while filtering and while
     * publishing.
     */
    var filteredItems: List<CardInfo>? = items
    private val utils = FontHelper()
    lateinit var cardListClickInterface: OnTransferListener
    lateinit var editListInterface: OnPairSubmitListener
    /**
     * Internal so FavoriteClickListener can call it; it is only set in setListeners, and a
     * favorite click before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var favInterface: OnSoldChargesLoaded

    companion object {
        /** The adapter's listeners and type, for the click listeners written in Java. */
        @JvmStatic fun getEditListInterface(adapter: CardListAdapter) = adapter.editListInterface
        @JvmStatic fun getCardListClickInterface(adapter: CardListAdapter) = adapter.cardListClickInterface
        @JvmStatic fun getType(adapter: CardListAdapter) = adapter.type
    }
    override fun getFilter(): Filter {
        return CardListFilter(this)
    }

    fun setListeners(editListInterface: OnPairSubmitListener, favInterface: OnSoldChargesLoaded) {
        this.editListInterface = editListInterface
        this.favInterface= favInterface
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sepahyar_card_list_recycler_item, parent, false)
        return CardViewHolder(view)
    }

    fun setOnCardClickListener(cardListClickInterface: OnTransferListener) {
        this.cardListClickInterface = cardListClickInterface
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Rows come from requestItems, which may be a search result, so position counts within the
        // current result rather than the full list.
        val item = requestItems[position]
        holder.nameText.text = "${item.firstName} ${item.laseName}"
        holder.nickNameText.text = item.description

        holder.cardNumberText.text = item.cardNumber
        holder.deleteButton.setOnClickListener(ChargeDeleteClickListener(this, item))
        holder.editButton.setOnClickListener(ChargeEditClickListener(this, item))
        holder.favButton.setOnClickListener(ChargeFavoriteClickListener(this, item))
        val iconResolver = BankIconResolver()

        // A failed icon lookup is logged, and the recycled view's drawable is cleared.
        try {
            val value = iconResolver.resolveIcon(item.bankIDDesc)
            holder.bankIcon.setImageDrawable(value.icon)
        } catch (ex: Exception) {
            holder.bankIcon.setImageDrawable(null)
            ex.printStackTrace()
        }
        // enabled marks a favorite, and FavoriteClickListener keeps favorites at the top of the
        // list.
        if (item.enabled) {
            holder.favButton.setImageResource(R.drawable.ic_favorite_01)
        }
        else {
            holder.favButton.setImageResource(R.drawable.ic_favorite_white_back_blue)
        }
        // position is fixed at bind time; it stays correct because each favorite click ends in
        // notifyDataSetChanged, which rebinds every visible row with its new position.
        holder.favButton.setOnClickListener(FavoriteClickListener(this, item, position))
        // Both branches set all three visibilities because a recycled holder keeps whatever the
        // previous row left.
        if (type == "edit") {
            holder.favButton.visibility = View.VISIBLE
            holder.editButton.visibility = View.VISIBLE
            holder.deleteButton.visibility = View.VISIBLE
        }
        else {
            holder.favButton.visibility = View.GONE
            holder.editButton.visibility = View.GONE
            holder.deleteButton.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(ChargePaymentClickListener(this, item))
    }

    override fun getItemCount(): Int {
        return requestItems.size
    }

    /**
     * Returning true tells RecyclerView to reuse the holder even when it reports that it could not
     * be recycled.
     */
    override fun onFailedToRecycleView(holder: CardViewHolder): Boolean {
        return true
    }
    /**
     * Finds each child view once when the holder is created and exposes it through a read-only
     * getter.
     */
    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nickNameView = itemView.findViewById<TextView>(R.id.nickName)
        val nickNameText: TextView
            get() = nickNameView
        private val cardNumberView = itemView.findViewById<TextView>(R.id.cardNumber)
        val cardNumberText: TextView
            get() = cardNumberView
        private val nameView = itemView.findViewById<TextView>(R.id.name)
        val nameText: TextView
            get() = nameView

        private val deleteView = itemView.findViewById<ImageView>(R.id.delete)
        val deleteButton: ImageView
            get() = deleteView
        private val editView = itemView.findViewById<ImageView>(R.id.edit)
        val editButton: ImageView
            get() = editView
        private val favView = itemView.findViewById<ImageView>(R.id.fav)
        val favButton: ImageView
            get() = favView
        private val bankIconView = itemView.findViewById<ImageView>(R.id.bankIcon)
        val bankIcon: ImageView
            get() = bankIconView
    }

}
