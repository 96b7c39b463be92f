/*
 * Shows account suggestions in a RecyclerView, lets a Filterable filter narrow them, and posts a
 * chosen account over EventBus. Rows are bound from requestItems, which the filter replaces with
 * its result list. displayedItems keeps the list given to the constructor, so each new query
 * searches the full set. Each bound view gets its own click listener built from this adapter, the
 * holder and the suggestion. submitTransfer wraps the four account fields in an AccountSummary and
 * posts it to the default EventBus.
 */
package app.transfer.account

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
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus

class SuggestionAdapter(internal var requestItems: ArrayList<AccountSuggestion>) :
    RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>(), Filterable {

    private val helper = FontHelper()
    /**
     * This val holds the constructor list and is never reassigned, so filtering starts from every
     * suggestion even after requestItems points to a narrowed list.
     */
    val displayedItems: List<AccountSuggestion>? = requestItems
    var filteredItems = displayedItems
    val bankResolver = BankIconMapper()

    override fun getFilter(): Filter {
        // A new filter is made on each call, and it reads displayedItems and bankResolver from
        // this adapter.
        return SuggestionFilter(adapter = this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.satna_paya_money_transfer_recycler_adapter, parent, false)
        return SuggestionViewHolder(v)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {

        // Rows come from requestItems, so after a filter pass the position indexes the filtered
        // list.
        val suggestion = requestItems[position]
        holder.nameView.text = suggestion.suggestedName
        holder.ownerView.text = suggestion.accountOwner

        try {
            // The characters at indexes 4 to 6 of the account number choose the bank; for example,
            // "0123456789" gives "456". A number shorter than seven characters throws, and the
            // catch leaves the bank view's text and icon unchanged.
            val bankItem = BankIconMapper()
                .findIcon(suggestion.accountNumber.substring(4, 7))

            holder.bankView.text = bankItem.name
            holder.bankView.setCompoundDrawablesWithIntrinsicBounds(bankItem.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.accountView.text = suggestion.accountNumber

        holder.itemView.setOnClickListener(SuggestionRowClickListener(this, holder, suggestion))
        holder.nameView.setOnClickListener(SuggestionNameClickListener(this, holder, suggestion))
        holder.ownerView.setOnClickListener(SuggestionOwnerClickListener(this, holder, suggestion))
        holder.bankView.setOnClickListener(SuggestionBankClickListener(this, holder, suggestion))
        holder.accountView.setOnClickListener(SuggestionNumberClickListener(this, holder, suggestion))
    }

    override fun getItemCount() = requestItems.size

    internal fun submitTransfer(
        suggestedName: String,
        accountOwner: String,
        accountType: String,
        accountNumber: String
    ) {
        val accounts =
            AccountSummary(suggestedName, accountOwner, accountType, accountNumber)
        // Any subscriber registered on the default EventBus for AccountSummary receives this
        // object.
        EventBus.getDefault().post(accounts)
    }

    // Provide a reference to the views for each data item
    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.suggested_name)
        val ownerView: TextView = itemView.findViewById(R.id.shaba_account_owner)
        val bankView: TextView = itemView.findViewById(R.id.bank_name)
        val accountView: TextView = itemView.findViewById(R.id.account_number)
        private val rowView: LinearLayout = itemView.findViewById(R.id.lin_main)
    }
}
