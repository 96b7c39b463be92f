/*
 * Shows account suggestions in a RecyclerView and filters them through AccountFilter. It keeps
 * three list references. requestItems is what gets counted and bound, originalItems stays on the
 * constructor's list so every filter pass starts from all accounts, and filteredItems holds the
 * latest result. The filter writes its result back through setItems and then calls
 * notifyDataSetChanged, so rows are rebound from the new list.
 */
package app.transfer.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.BankIconMapper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

@Suppress("UNUSED_VARIABLE")
class AccountListAdapter(private var requestItems: ArrayList<AccountSuggestion>) : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>(), Filterable {
    private val util = FontHelper()
    private var originalItems: List<AccountSuggestion>? = requestItems

    companion object {
        /**
         * Replaces only the displayed list, while originalItems keeps the full set.
         */
        fun setItems(adapter: AccountListAdapter, shahbaName: ArrayList<AccountSuggestion>) {
            adapter.requestItems  = shahbaName
        }
    }

    /**
     * Starts as the same reference as the original list, so before any filtering all accounts
     * count as filtered.
     */
    private var filteredItems = originalItems
    override fun getFilter(): Filter {
        // A new filter is made on each call, and all of them share this adapter's lists.
        return AccountFilter(this)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val recyclerItem = requestItems[position]
        holder.suggestedNameView.text = recyclerItem.suggestedName
        holder.ownerView.text = recyclerItem.accountOwner
        holder.typeView.text = recyclerItem.accountTypeDec
        holder.numberView.text = recyclerItem.accountNumber
        // Each bind makes five listener objects holding the current position and item, one for the
        // whole row and one for each of the four text views. They replace whatever a recycled
        // holder had.
        val depositFormListener = DepositFormListener(position, holder, recyclerItem)
        val transferFormListener = TransferFormListener(position, holder, recyclerItem)
        val billFormListener = BillFormListener(position, holder, recyclerItem)
        val chargeFormListener = ChargeFormListener(position, holder, recyclerItem)
        val topupFormListener = TopupFormListener(position, holder, recyclerItem)
        holder.itemView.setOnClickListener(depositFormListener)
        holder.suggestedNameView.setOnClickListener(transferFormListener)
        holder.ownerView.setOnClickListener(billFormListener)
        holder.typeView.setOnClickListener(chargeFormListener)
        holder.numberView.setOnClickListener(topupFormListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val layoutIdForListItem = R.layout.acount_money_transfer_recycler_adapter
        val inflater = LayoutInflater.from(parent.context)
        // RecyclerView attaches the row itself, so the inflated view must not be added to parent
        // here.
        val shouldAttachToParentImmediately = false
        val view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately)
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts the displayed list, so after a filter the count drops to the number of matches.
        return requestItems.size
    }

    fun getOriginalItems(): List<AccountSuggestion>? {
        return originalItems
    }

    fun getFilteredItems(): List<AccountSuggestion>? {
        return filteredItems
    }

    fun setFilteredItems(filteredItems: List<AccountSuggestion>?) {
        this.filteredItems = filteredItems
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestedNameView: TextView = itemView.findViewById(R.id.suggested_name)
        val ownerView: TextView = itemView.findViewById(R.id.shaba_account_owner)
        val typeView: TextView = itemView.findViewById(R.id.account_type)
        val numberView: TextView = itemView.findViewById(R.id.account_number)
        private val linMain: LinearLayout = itemView.findViewById(R.id.lin_main)
        private val linRecyclerDepo: LinearLayout = itemView.findViewById(R.id.lin_recycler_depo)
    }

    /**
     * AccountFilter uses this to find a bank name from part of an account number.
     */
    val bankLookup = BankIconMapper()
}
