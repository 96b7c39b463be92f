/*
 * Displays AccountFull rows with their account number, shabaNumber and formatted balance. When
 * each row view is created, the adapter itself is set as its one click listener. Each bind stores
 * the current item in the view's tag, so a recycled row posts the item it shows now. The holder
 * finds its text views through a per-holder cache instead of searching the layout on every bind.
 */
package app.transfer.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import kotlinx.android.extensions.LayoutContainer
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.accounts.AccountFull
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.ItemHolder

/**
 * Binds AccountFull rows; a tap on a row posts that row's item on the EventBus.
 */
class RequestAdapter(private val requestItems: ArrayList<AccountFull>) : RecyclerView.Adapter<RequestAdapter.RequestViewHolder>(), View.OnClickListener {
    private val util = FontHelper()

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        val recyclerItem = requestItems[position]
        holder.bind(recyclerItem)
        // onClick reads this tag back, so it must be set on every bind, not only when the view is
        // created.
        holder.itemView.setTag(recyclerItem)
    }

    override fun onClick(v: View) {
        // The cast throws if a view without an AccountFull tag is routed here.
        val recyclerItem = v.tag as AccountFull
        postSelection(recyclerItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val layoutIdForListItem = R.layout.acount_money_transfer_list_recycler_adapter
        val inflater = LayoutInflater.from(parent.context)
        val shouldAttachToParentImmediately = false
        val view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately)
        val requestViewHolder = RequestViewHolder(view)
        // One listener serves all rows, so the tapped item is known only from the tag.
        view.setOnClickListener(this)
        return requestViewHolder
    }

    override fun getItemCount(): Int {
        return requestItems.size
    }

    /**
     * The !! throws when the holder is built with a null view.
     */
    inner class RequestViewHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView!!), LayoutContainer {

        fun bind(recyclerItem: AccountFull) {
            // The cast throws if the id finds no view or finds one that is not a CTextView.
            val facNumber = findCachedView(ViewIds.shaba_namber_id) as CTextView
            facNumber.text = recyclerItem.accountNumber
            val facType = findCachedView(ViewIds.account_type_id) as CTextView
            facType.text = recyclerItem.shabaNumber
            val facBalance = findCachedView(ViewIds.account_balance_id) as CTextView
            facBalance.text = StringUtil.addThousandsSeparators(recyclerItem.availableBalance)
        }

        private var viewCache: HashMap<Int, View?>? = null

        // Looks up a child view once and keeps it for later binds
        fun findCachedView(id: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            var cachedView = viewCache!!.get(id)
            // A lookup that found nothing stores null, which fails this check again, so a missing
            // view is searched for on every call.
            if (cachedView == null) {
                val container = containerView ?: return null
                cachedView = container.findViewById<View>(id)
                viewCache!!.put(id, cachedView)
            }
            return cachedView
        }
    }

    fun postSelection(item: AccountFull) {
        EventBus.getDefault().post(ItemHolder(item))
    }
}
