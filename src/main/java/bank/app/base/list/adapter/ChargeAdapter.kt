/*
 * Inflated rows keep their five text views in a holder, and each bind refills them from the
 * backing list, which the adapter itself reads without changing.
 */
package bank.app.base.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.event.ChargeEvent
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction
import org.greenrobot.eventbus.EventBus

/**
 * The before-login charge report's rows (amount, date, operator); a row's details button posts its
 * charge as a ChargeEvent, which the report screen shows.
 */
class ChargeAdapter(private val items: ArrayList<TypedTransaction>) : RecyclerView.Adapter<ChargeAdapter.ChargeViewHolder>() {

    /**
     * Each view is looked up once per inflated row, so rebinding a recycled row only sets text.
     */
    class ChargeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberText: TextView = itemView.findViewById(R.id.number)
        val amountText: TextView = itemView.findViewById(R.id.ammount)
        val dateText: TextView = itemView.findViewById(R.id.date_and_time)
        val typeText: TextView = itemView.findViewById(R.id.type)
        val detailsText: TextView = itemView.findViewById(R.id.details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChargeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.charges_reports_dialog_recycler_adapter, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChargeViewHolder, position: Int) {
        val item = items[position]
        // The number column is the 1-based position, so the first row shows 1, not 0.
        holder.numberText.text = (position + 1).toString()
        holder.amountText.text = item.amount
        holder.dateText.text = item.dateTime
        holder.typeText.text = item.type
        // Each bind replaces the previous listener, so a recycled row posts only the item it now
        // shows.
        holder.detailsText.setOnClickListener {
            val json = item.jsonObject
            val data = HashMap<String, Any?>()
            // Every top-level key is copied into a plain map; nested objects stay as JSON values.
            json.keys().forEach { data[it] = json.get(it) }
            EventBus.getDefault().post(ChargeEvent(data))
        }
    }
}
