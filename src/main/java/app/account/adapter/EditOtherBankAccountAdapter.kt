/*
 * Binds CardItem rows into RecyclerView cards, showing description, owner name, account type and
 * iban, and wires delete, edit and favorite listeners for each row. The rows on screen come from
 * requestItems, which DestinationAccountFilter replaces. sourceList keeps the list given at
 * construction for every later search. Delete and favorite clicks reach the host through the two
 * callbacks stored by setCallbacks, so that call must come before any click.
 */
package app.account.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.dialogs.OnItemDeleteListener
import account.dialogs.OnItemsRefreshed
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.utils.BankIconMapper
import bravetia.com.hamrahbanksepah.utils.FontHelper

class EditOtherBankAccountAdapter(
    internal var requestItems: ArrayList<CardItem>,
    private val type: String
) : RecyclerView.Adapter<EditOtherBankAccountAdapter.AccountViewHolder>(), Filterable {

    internal lateinit var addOtherAccountToDb: OnItemsRefreshed
    internal lateinit var deleteAccount: OnItemDeleteListener
    private val helper: FontHelper = FontHelper()
    val bankInfo = BankIconMapper()
    /**
     * Same ArrayList object as requestItems at start, so the favorite listener's in-place reorders
     * change it too until a filter swaps requestItems out.
     */
    val sourceList: List<CardItem>? = requestItems
    /**
     * Written by the filter's publishResults; onBindViewHolder reads requestItems instead.
     */
    var filteredList: List<CardItem>? = sourceList

    fun setCallbacks(chargeReportInterface: OnItemsRefreshed, deleteAccount: OnItemDeleteListener) {
        addOtherAccountToDb = chargeReportInterface
        this.deleteAccount = deleteAccount
    }

    /**
     * Returns a new filter on each call; it keeps no state besides this adapter.
     */
    override fun getFilter(): Filter {
        return DestinationAccountFilter(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AccountViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.edit_account_recycler_adapter, parent, false)
        return AccountViewHolder(v)
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = requestItems[position]
        holder.suggestedName.text = item.description
        holder.shabaAccountOwner.text = "${item.firstName} ${item.lastName}"
        holder.accountType.text = item.accountType
        holder.accountNumber.text = item.iban.toString()
        // Only for "other" lists, the three iban characters at indices 4 to 6 pick a bank, for
        // example "AB12345..." gives "345". The bank's name replaces the account type text and its
        // icon is drawn at the start.
        if (type == "other") {
            try {
                holder.accountTypeTitle.text =
                    AppContext.get().resources.getString(R.string.bank_name2)
                val bankCode = item.iban.toString().substring(4, 7)
                val bankInfo = bankInfo.findIcon(bankCode)
                holder.accountType.text = bankInfo.name
                holder.accountType.setCompoundDrawablesWithIntrinsicBounds(
                    bankInfo.icon,
                    null,
                    null,
                    null
                )
            } catch (e: Exception) {
                // On failure, for example an iban shorter than seven characters, the row keeps the
                // texts set above.
                e.printStackTrace()
            }

        }
        // Listeners are rebuilt on every bind, so each holds this row's current item and position.
        holder.deleteButton.setOnClickListener(DeleteClickListener(this, item))
        holder.editButton.setOnClickListener(CallClickListener(item))
        if (item.isFavorite) {
            holder.favButton.setImageResource(R.drawable.ic_favorite_active)
        } else {
            holder.favButton.setImageResource(R.drawable.ic_fav_deactive)
        }
        holder.favButton.setOnClickListener(OtherBankAccountFavoriteClickListener(this,item,position))
    }

    override fun getItemCount(): Int {
        return requestItems.size
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var suggestedName: TextView = itemView.findViewById(R.id.suggested_name)
        var shabaAccountOwner: TextView = itemView.findViewById(R.id.shaba_account_owner)
        var accountType: TextView = itemView.findViewById(R.id.account_type)
        var accountNumber: TextView = itemView.findViewById(R.id.account_number)
        var accountTypeTitle: TextView = itemView.findViewById(R.id.account_type_title)
        var deleteButton: ImageView = itemView.findViewById(R.id.delete)
        var editButton: ImageView = itemView.findViewById(R.id.edit)
        var favButton: ImageView = itemView.findViewById(R.id.fav)

    }

}
