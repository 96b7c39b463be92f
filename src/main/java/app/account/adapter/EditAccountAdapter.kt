/*
 * Shows CardItem accounts in a RecyclerView and can narrow them with AccountFilter.
 * onBindViewHolder always reads requestItems, which the filter replaces and FavoriteClickListener
 * reorders in place. filteredItems keeps the list passed to the constructor, and every filter pass
 * searches that list. setListeners must be called before a favorite button is clicked, since the
 * favorite handler reads addAccountToDb.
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
import account.dialogs.OnItemsLoaded
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.utils.BankIconMapper
import bravetia.com.hamrahbanksepah.utils.FontHelper

class EditAccountAdapter(var requestItems: ArrayList<CardItem>, private val type: String) :
    RecyclerView.Adapter<EditAccountAdapter.EditAccountViewHolder>(),
    Filterable {
    private var helper = FontHelper()
    val bankLookup = BankIconMapper()
    /**
     * Bound once at construction, so reassigning requestItems later does not change it, but
     * in-place changes to the original list show up here.
     */
    val filteredItems: List<CardItem>? = requestItems
    var displayedItems: List<CardItem>? = filteredItems

    override fun getFilter(): Filter {
        return AccountFilter(this)
    }

    inner class EditAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestedName: TextView = itemView.findViewById(R.id.suggested_name)
        val shabaAccountOwner: TextView = itemView.findViewById(R.id.shaba_account_owner)
        val accountType: TextView = itemView.findViewById(R.id.account_type)
        val accountNumber: TextView = itemView.findViewById(R.id.account_number)
        val accountTypeTitle: TextView = itemView.findViewById(R.id.account_type_title)
        val deleteButton: ImageView = itemView.findViewById(R.id.delete)
        val editButton: ImageView = itemView.findViewById(R.id.edit)
        val favButton: ImageView = itemView.findViewById(R.id.fav)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EditAccountViewHolder {
        return EditAccountViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_account_recycler_adapter, parent, false)
        )
    }

    /**
     * Both are lateinit: reading either before setListeners throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addAccountToDb: OnItemsLoaded
    lateinit var deleteAccount: OnItemDeleteListener
    fun setListeners(chargeReportInterface: OnItemsLoaded, deleteAccount: OnItemDeleteListener) {
        this.addAccountToDb = chargeReportInterface
        this.deleteAccount = deleteAccount
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(
        holder: EditAccountViewHolder,
        position: Int
    ) {

        val current = requestItems[position]
        holder.suggestedName.text = current.description

        holder.shabaAccountOwner.text = current.firstName + " " + current.lastName
        holder.accountType.text = current.accountType
        holder.accountNumber.text = current.accountNumber.toString()
        // Only the other type swaps the account type text for the bank name and icon; a number
        // under seven characters or a failing lookup is caught and leaves the account type text
        // shown.
        if (type == "other") {
            try {
                holder.accountTypeTitle.text = AppContext.get().resources.getString(R.string.bank_name2)
                // digits 4..6 of the account number identify the bank
                val bankNameCode =
                    current.accountNumber.toString().substring(4, 7)
                val bankItem = bankLookup.findIcon(bankNameCode)
                holder.accountType.text =
                    bankItem.name
                holder.accountType.setCompoundDrawablesWithIntrinsicBounds(
                    bankItem.icon,
                    null,
                    null,
                    null
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Each bind makes new listeners holding the current item; the delete icon gets
        // AccountDeleteListener and the edit icon gets DeleteAccountClickListener.
        holder.deleteButton.setOnClickListener(
            AccountDeleteListener(
                this,
                current
            )
        )
        holder.editButton.setOnClickListener(
            DeleteAccountClickListener(
                current
            )
        )
        if (current.isFavorite) {
            holder.favButton.setImageResource(R.drawable.ic_favorite_active)
        } else {
            holder.favButton.setImageResource(R.drawable.ic_fav_deactive)
        }
        // The position is fixed at bind time and later used as an index into requestItems, so it
        // must still match this row when the button is clicked.
        holder.favButton.setOnClickListener(
            FavoriteClickListener(
                this,
                current,
                position
            )
        )
    }

    /**
     * Counts requestItems, so after filtering only the matching rows are shown.
     */
    override fun getItemCount(): Int = requestItems.size
}
