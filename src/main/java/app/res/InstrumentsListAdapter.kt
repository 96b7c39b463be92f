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
 * Others' loans (contracts) with remove, edit-description and favourite actions; a row tap loads
 * that loan's instalments. RequestFilter narrows the rows by the name typed in the filter box.
 */
class InstrumentsListAdapter(private var requestItems: ArrayList<Contract>, val mode: String) :
    RecyclerView.Adapter<InstrumentsListAdapter.InstrumentViewHolder>(), Filterable {

    /** The full list the filter searches, and the last filter result. */
    private val contracts: List<Contract>? = requestItems
    private var filteredContracts: List<Contract>? = requestItems

    private lateinit var callback: ItemsCallback
    private lateinit var editCallback: IndexedItemsCallback
    private lateinit var loadCallback: TwoStringsCallback

    fun setCallbacks(callback: ItemsCallback, editCallback: IndexedItemsCallback, loadCallback: TwoStringsCallback) {
        this.callback = callback
        this.editCallback = editCallback
        this.loadCallback = loadCallback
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

    inner class InstrumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView = itemView.findViewById(R.id.suggested_name)
        val owner: TextView = itemView.findViewById(R.id.shaba_account_owner)
        val contractNumber: TextView = itemView.findViewById(R.id.account_type)
        val accountNumber: TextView = itemView.findViewById(R.id.account_number)
        val deleteButton: ImageView = itemView.findViewById(R.id.delete)
        val editButton: ImageView = itemView.findViewById(R.id.edit)
        val favButton: ImageView = itemView.findViewById(R.id.fav)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstrumentViewHolder =
        InstrumentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.edit_account_recycler_adapter, parent, false))

    override fun onBindViewHolder(holder: InstrumentViewHolder, position: Int) {
        val item = requestItems[position]
        holder.description.text = item.description
        holder.owner.text = item.firstName + " " + item.lastName
        holder.contractNumber.text = item.contractNumber
        holder.accountNumber.text = item.accountNumber
        holder.favButton.setImageResource(if (item.active) R.drawable.ic_favorite_active else R.drawable.ic_fav_deactive)
        holder.favButton.setOnClickListener(FavoriteClickListener(this, item, position))
        holder.deleteButton.setOnClickListener(ItemRemoveClickListener(this, position))
        holder.editButton.setOnClickListener { editCallback.onItemsSelected(requestItems, position) }
        holder.itemView.setOnClickListener { loadCallback.onValuesReady(item.branchCode, item.contractNumber) }
    }

    override fun getItemCount(): Int = requestItems.size
}
