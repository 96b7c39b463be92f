/*
 * Binds a list of CardItem entries to rows showing card number, card type and default account, and
 * gives each row CardClickListener instances. The list given to the constructor is kept by
 * reference, not copied. Changes the caller makes to it show up only after the adapter is
 * notified.
 */
package app.cards

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.cards.CardItem

class CardListAdapter(requestItems: ArrayList<CardItem>) : RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {
    private val items: ArrayList<CardItem> = requestItems
    private var util: FontHelper = FontHelper()

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item: CardItem = items.get(position)
        // The card number passes through toPersianDigits; card type and default account are shown
        // as given.
        holder.cardNumberText.text = StringUtil.toPersianDigits(item.cardNumber)
        holder.cardTypeText.text = item.cardType
        holder.defaultAccountText.text = item.defaultAccount
        // Four listeners are made on each bind, each capturing the position, holder and item as
        // they were at this bind.
        holder.itemView.setOnClickListener(CardClickListener(position, holder, item))
        holder.cardNumberText.setOnClickListener(CardClickListener(position, holder, item))
        holder.cardTypeText.setOnClickListener(CardClickListener(position, holder, item))
        holder.defaultAccountText.setOnClickListener(CardClickListener(position, holder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_list_recycler_adapter, parent, false)
        return CardViewHolder(view)
    }

    /**
     * The count follows the shared list, so rows added by the caller are counted at once but drawn
     * only after a notify call.
     */
    override fun getItemCount(): Int {
        return items.size
    }



    /**
     * Returning true recycles the holder even if one of its views still has transient state.
     */
    override fun onFailedToRecycleView(holder: CardViewHolder): Boolean {
        return true
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once when the holder is built and reused on every rebind.
         */
        val cardNumberText = itemView.findViewById<TextView>(R.id.card_list_card_number)
        val cardTypeText = itemView.findViewById<TextView>(R.id.card_list_card_type)
        val defaultAccountText = itemView.findViewById<TextView>(R.id.card_list_defult_account)
        private val linearLayout = itemView.findViewById<LinearLayout>(R.id.view_card_list_lin)

    }
}
