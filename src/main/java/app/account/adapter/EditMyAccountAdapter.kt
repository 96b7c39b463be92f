/*
 * Lists Account2 accounts for editing, with a show/hide icon chosen from each account's active
 * flag and OtherAccountFilter as its filter. Rows are bound from requestItems by position, and the
 * toggle and edit listeners receive the adapter and that position rather than the item. The
 * companion gives static access to a check for more than one active account in a given list.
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
import account.dialogs.OnItemsLoadedWithPage
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2

class EditMyAccountAdapter(var requestItems: ArrayList<Account2>) :
    RecyclerView.Adapter<EditMyAccountAdapter.EditMyAccountViewHolder>(), Filterable {
    /**
     * Keeps the constructor's list even if requestItems is reassigned.
     */
    val filteredItems: List<Account2> = requestItems
    var displayedItems: List<Account2>? = filteredItems
    /**
     * lateinit: it must be set through setListener before anything reads it.
     */
    lateinit var addAccountToDb: OnItemsLoadedWithPage

    override fun getFilter(): Filter {
        return OtherAccountFilter(this)
    }

    fun setListener(chargeReportInterface: OnItemsLoadedWithPage) {
        this.addAccountToDb = chargeReportInterface
    }

    inner class EditMyAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestedName: TextView = itemView.findViewById(R.id.suggested_name)
        val accountType: TextView = itemView.findViewById(R.id.account_type)
        val accountNumber: TextView = itemView.findViewById(R.id.account_number)
        val showHideButton: ImageView = itemView.findViewById(R.id.showHide)
        val editButton: ImageView = itemView.findViewById(R.id.edit)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditMyAccountViewHolder {
        return EditMyAccountViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_my_account_recycler_adapter, parent, false)
        )
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: EditMyAccountViewHolder, position: Int) {
        val current = requestItems[position]
        holder.suggestedName.text = current.description
        holder.accountType.text = current.accountTypeDesc
        holder.accountNumber.text = current.accountId.toString()
        if (current.active) {
            holder.showHideButton.setImageResource(R.drawable.ic_show_account)
        } else {
            holder.showHideButton.setImageResource(R.drawable.ic_hide_account)
        }

        // Listeners capture the bind-time position, so they act on whatever requestItems holds at
        // that index when clicked.
        holder.showHideButton.setOnClickListener(
            AccountToggleListener(
                this,
                position
            )
        )
        holder.editButton.setOnClickListener(
            AccountItemClickListener(
                this,
                position
            )
        )
    }

    override fun getItemCount(): Int = requestItems.size

    /**
     * Copies the active accounts and checks for more than one: [active, inactive, active] gives 2
     * and true; an empty list or a single active account gives false.
     */
    private fun hasMultipleVisible(list: ArrayList<Account2>): Boolean {
        val activeList = ArrayList<Account2>()
        for (account in list) {
            if (account.active) {
                activeList.add(account)
            }
        }
        return activeList.size > 1
    }

    companion object {
        @JvmStatic
        fun checkHasMultipleVisible(
            adapter: EditMyAccountAdapter,
            accounts: ArrayList<Account2>
        ): Boolean {
            return adapter.hasMultipleVisible(accounts)
        }
    }


}
