/*
 * Shows CardContainer entries as rows with owner name, bank name with its icon, and card number,
 * and lets CardFilter narrow the rows. Rows are always drawn from items. CardFilter searches
 * allItems, which keeps the list given to the constructor, then swaps its result into items
 * through setItems and notifies. Each row carries an ItemClickListener built with its entry.
 */
package app.cards

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer

class AccountTransferAdapter(requestItems: ArrayList<CardContainer>) : RecyclerView.Adapter<AccountTransferAdapter.AccountTransferViewHolder>(), Filterable {
    /**
     * Backing list for getItemCount and onBindViewHolder; setItems replaces it, so after a search
     * it holds only the matching rows.
     */
    private var items: ArrayList<CardContainer> = requestItems
    private var util: FontHelper = FontHelper()
    /**
     * Set once from the constructor list and never reassigned here, so every search runs against
     * the full list even after items has been swapped.
     */
    val allItems: List<CardContainer>? = items
    /**
     * Latest search result; starts as the full list and is written by both CardFilter methods.
     */
    var filteredItems: List<CardContainer>? = allItems

    companion object {
        /**
         * Swaps the displayed list without notifying the RecyclerView, so the caller must call
         * notifyDataSetChanged afterwards, as CardFilter.publishResults does.
         */
        fun setItems(adapter: AccountTransferAdapter, dataSet: ArrayList<CardContainer>) {
            adapter.items = dataSet
        }
    }

    //----------------------------Filtering-----------------------------------------
    override fun getFilter(): Filter {
        // A new CardFilter on each call; its constraint must be a JSON object holding name and
        // bankName keys.
        return CardFilter(this)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountTransferViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.acount_money_transfer_recycler_adapter, parent, false)
        return AccountTransferViewHolder(view)
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: AccountTransferViewHolder, position: Int) {
        // Binds from items, not filteredItems; the two are the same list only after publishResults
        // has copied the result across.
        val item: CardContainer = items[position]
        holder.suggestedName.text = StringUtil.normalizeYeh(item.cards.description ?: " ")
        holder.accountOwnerTitle.text = AppContext.get().resources.getString(R.string.card_owner_name_title)
        // The elvis fallbacks keep concatenation from writing the word null; with both names
        // missing the text is three spaces.
        holder.shabaAccountOwner.text = StringUtil.normalizeYeh(
            (item.cards.firstName ?: " ") + " " + (item.cards.lastName ?: " ")
        )
        holder.accountType.text = item.cards.bankIDDesc ?: " "

        val bankIconGetter = BankIconResolver()

        // A failed icon lookup is only logged, and no drawable is set, so the recycled holder
        // keeps whatever icon it showed before.
        try {
            val bankIcon =
                bankIconGetter.resolveIcon(StringUtil.normalizeYeh(item.cards.bankIDDesc ?: " "))
            holder.accountType.setCompoundDrawablesWithIntrinsicBounds(bankIcon.icon, null, null, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // An exception here is logged and the number field keeps its earlier text.
        try {
            holder.accountNumber.text = StringUtil.toPersianDigits(item.cards.cardNumber.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        holder.accountTypeTitle.text = AppContext.get().resources.getString(R.string.bank_name_resource)
        holder.accountNumberTitle.text = AppContext.get().resources.getString(R.string.card_number_resource)
        // Six views get their own listener, all wrapping the same item, so a tap on any of them is
        // handled alike; suggestedName and accountNumberTitle get none.
        holder.itemView.setOnClickListener(ItemClickListener(item))
        holder.accountOwnerTitle.setOnClickListener(ItemClickListener(item))
        holder.shabaAccountOwner.setOnClickListener(ItemClickListener(item))
        holder.accountType.setOnClickListener(ItemClickListener(item))
        holder.accountNumber.setOnClickListener(ItemClickListener(item))
        holder.accountTypeTitle.setOnClickListener(ItemClickListener(item))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returning true lets RecyclerView recycle the holder even while a view still has transient
     * state, such as a running animation.
     */
    override fun onFailedToRecycleView(holder: AccountTransferViewHolder): Boolean {
        return true
    }

    inner class AccountTransferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestedName: TextView
        val shabaAccountOwner: TextView
        val accountType: TextView
        val accountTypeTitle: TextView
        val accountNumber: TextView
        val accountNumberTitle: TextView
        val accountOwnerTitle: TextView
        private val mainLayout: LinearLayout

        init {
            suggestedName = itemView.findViewById(R.id.suggested_name)
            shabaAccountOwner = itemView.findViewById(R.id.shaba_account_owner)
            accountType = itemView.findViewById(R.id.account_type)
            accountNumber = itemView.findViewById(R.id.account_number)
            accountOwnerTitle = itemView.findViewById(R.id.account_owner_title)
            accountNumberTitle = itemView.findViewById(R.id.account_number_title)
            accountTypeTitle = itemView.findViewById(R.id.account_type_title)
            mainLayout = itemView.findViewById(R.id.lin_main)
        }

    }
}
