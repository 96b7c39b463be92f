/*
 * The adapter keeps three lists. requestItems holds the rows that are actually counted and bound.
 * contracts is a fixed copy of the list passed in, and filteredContracts starts as that same
 * passed list. A RequestFilter, built fresh by each getFilter call, and the click listeners
 * receive the adapter and work through its getters and setters. setCallbacks must run before any
 * row button is tapped, because the three callbacks are lateinit and throw
 * UninitializedPropertyAccessException while unset.
 */
package app.res

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.fragment.facility.IndexedItemsCallback
import bravetia.com.hamrahbanksepah.fragment.facility.ItemsCallback
import bravetia.com.hamrahbanksepah.fragment.facility.TwoStringsCallback
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract

/**
 * Rows of the stored contracts (others' loans). A row's pay button hands its branch code and
 * contract number on; in "edit" mode the edit, delete and favourite buttons show, and each change
 * of the list goes back to the callback, which stores it.
 */
class InstrumentsListAdapter(contracts: ArrayList<Contract>, private val mode: String) :
    RecyclerView.Adapter<InstrumentsListAdapter.ContractViewHolder>(), Filterable {

    /**
     * This is the passed list itself, not a copy, so outside changes to it show up on the next
     * bind. Only setRequestItems changes which list is displayed.
     */
    private var requestItems: ArrayList<Contract> = contracts
    /**
     * Here contracts is the constructor parameter, and the copy is made once. Later edits to
     * requestItems never reach it.
     */
    private val contracts: List<Contract>? = ArrayList(contracts)
    /**
     * This starts as the very same list object as requestItems, until setFilteredContracts
     * replaces it.
     */
    private var filteredContracts: List<Contract>? = contracts
    private lateinit var callback: ItemsCallback
    private lateinit var editCallback: IndexedItemsCallback
    private lateinit var payCallback: TwoStringsCallback

    inner class ContractViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val contractNumberView: TextView = itemView.findViewById(R.id.contractNumber)
        val accountNumberView: TextView = itemView.findViewById(R.id.accountNumber)
        val branchCodeView: TextView = itemView.findViewById(R.id.branchCode)
        val descriptionView: TextView = itemView.findViewById(R.id.description)
        val payButton: ImageView = itemView.findViewById(R.id.pay)
        val editButton: ImageView = itemView.findViewById(R.id.edit)
        val deleteButton: ImageView = itemView.findViewById(R.id.delete)
        val favoriteButton: ImageView = itemView.findViewById(R.id.favorite)
    }

    /**
     * Row buttons call these at click time, not at bind time, so they can be set after the first
     * rows are bound.
     */
    fun setCallbacks(callback: ItemsCallback, editCallback: IndexedItemsCallback, payCallback: TwoStringsCallback) {
        this.callback = callback
        this.editCallback = editCallback
        this.payCallback = payCallback
    }

    fun getCallback(): ItemsCallback = callback

    fun getRequestItems(): ArrayList<Contract> = requestItems

    fun setRequestItems(items: ArrayList<Contract>) {
        requestItems = items
    }

    fun getContracts(): List<Contract>? = contracts

    fun getFilteredContracts(): List<Contract>? = filteredContracts

    fun setFilteredContracts(items: List<Contract>?) {
        filteredContracts = items
    }

    override fun getFilter(): Filter = RequestFilter(this)

    /**
     * The row count follows requestItems only, so neither filteredContracts nor contracts changes
     * what is shown.
     */
    override fun getItemCount(): Int = requestItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.instruments_list_item, parent, false)
        return ContractViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        val item = requestItems[position]
        holder.nameView.text = item.firstName + " " + item.lastName
        holder.contractNumberView.text = item.contractNumber
        holder.accountNumberView.text = item.accountNumber
        holder.branchCodeView.text = item.branchCode
        holder.descriptionView.text = item.description
        // The favourite icon shows item.active, even when the button itself is hidden outside
        // "edit" mode.
        holder.favoriteButton.setImageResource(if (item.active) R.drawable.ic_favorite_active else R.drawable.ic_fav_deactive)

        // The lambda captures the item bound to this row, so a tap passes that contract's branch
        // code and number.
        holder.payButton.setOnClickListener { payCallback.onValuesReady(item.branchCode, item.contractNumber) }
        // Any mode other than "edit" hides the three buttons, but their listeners are still
        // attached below.
        val editable = if (mode == "edit") View.VISIBLE else View.GONE
        holder.editButton.visibility = editable
        holder.deleteButton.visibility = editable
        holder.favoriteButton.visibility = editable
        // The whole list is passed with the bind-time position, which matches the right contract
        // only if the rows are rebound after each change to the list.
        holder.editButton.setOnClickListener { editCallback.onItemsSelected(requestItems, position) }
        // The listener gets the adapter itself, so it can change the lists and reach getCallback()
        // for storing.
        holder.deleteButton.setOnClickListener(ItemRemoveClickListener(this, position))
        holder.favoriteButton.setOnClickListener(FavoriteClickListener(this, item, position))
    }
}
