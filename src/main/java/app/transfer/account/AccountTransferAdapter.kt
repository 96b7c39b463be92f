/*
 * Shows account suggestions in a RecyclerView and turns a tap into a transfer request. Rows are
 * bound from requestItems, which AccountFilter replaces through the companion setter. items keeps
 * the original list, and filteredItems keeps the latest filter result. The row, name, owner and
 * type listeners gather the row's values and call startTransfer, which posts an AccountSummary on
 * the default EventBus for its subscribers.
 */
package app.transfer.account

import android.annotation.SuppressLint
import android.content.Context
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
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus

class AccountTransferAdapter(private val context: Context, private var requestItems: ArrayList<AccountSuggestion>) : RecyclerView.Adapter<AccountTransferAdapter.AccountViewHolder>(), Filterable {
    private val helper = FontHelper()
    /**
     * This is set once from the constructor list and never replaced, so it stays the full set that
     * AccountFilter searches.
     */
    val items: List<AccountSuggestion>? = requestItems
    var filteredItems: List<AccountSuggestion>? = items
    /**
     * AccountFilter uses this to find a bank name from an account number.
     */
    val bankLookup = BankIconMapper()

    override fun getFilter(): Filter {
        // Each call builds a new AccountFilter bound to this adapter.
        return AccountFilter(this)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = requestItems[position]

        holder.suggestedNameView.setText(item.suggestedName)
        holder.ownerView.setText(item.accountOwner)
        // The row shows accountTypeDec, while the listeners pass item.accountType.
        holder.typeView.setText(item.accountTypeDec)
        holder.numberView.setText(item.accountNumber)
        // Listeners are recreated on every bind, so a recycled holder gets listeners for its
        // current item.
        holder.itemView.setOnClickListener(ItemClickListener(this, holder, item))
        holder.suggestedNameView.setOnClickListener(NameClickListener(this, holder, item))
        holder.ownerView.setOnClickListener(OwnerClickListener(this, holder, item))
        holder.typeView.setOnClickListener(TypeClickListener(this, holder, item))
        holder.numberView.setOnClickListener(SuggestionClickListener(this, holder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AccountViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.acount_money_transfer_recycler_adapter, parent, false)
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        return requestItems.size
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestedNameView: TextView = itemView.findViewById(R.id.suggested_name)
        val ownerView: TextView = itemView.findViewById(R.id.shaba_account_owner)
        val typeView: TextView = itemView.findViewById(R.id.account_type)
        val numberView: TextView = itemView.findViewById(R.id.account_number)
        private val mainLayout: LinearLayout = itemView.findViewById(R.id.lin_main)

    }

    fun startTransfer(suggestedName: String, accountOwner: String, accountType: String, accountNumber: String) {
        var accountSummary = AccountSummary(suggestedName, accountOwner, accountType, accountNumber)
        EventBus.getDefault().post(accountSummary);
    }

    companion object {
        /**
         * This replaces the displayed list without notifying, so callers must call
         * notifyDataSetChanged, as AccountFilter.publishResults does; items is left unchanged.
         */
        fun setRequestItems(adapter: AccountTransferAdapter, requestItems: ArrayList<AccountSuggestion>) {
            adapter.requestItems = requestItems
        }
    }
}
