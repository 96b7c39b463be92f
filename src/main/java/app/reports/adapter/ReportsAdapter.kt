/*
 * Shows TitledAmount entries as title-and-amount rows in a RecyclerView, one row per list element.
 * ReportsViewHolder resolves both text views when it is created. onBindViewHolder sets their texts
 * and then asks BankIconResolver for a drawable to draw at the left of the amount.
 */
package app.reports.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.models.TitledAmount

class ReportsAdapter(requestItems: ArrayList<TitledAmount>) : RecyclerView.Adapter<ReportsAdapter.ReportsViewHolder>() {

    /**
     * The list is shared with the caller, not copied.
     */
    private val items = requestItems

    inner class ReportsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView
        val amountText: TextView

        init {
            titleText = itemView.findViewById(R.id.resultTitle)
            amountText = itemView.findViewById(R.id.resultAmount)
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(p0: ReportsViewHolder, p1: Int) {

        val item = items.get(p1)
        p0.titleText.text = item.title
        p0.amountText.text = item.amount

        if (item.title.contains("")) {
            // Resets the left drawable, so an icon from the holder's earlier position cannot
            // remain when no new icon is set.
            p0.amountText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            val resolver = BankIconResolver()
            try {
                // The lookup key is the amount string. Any exception is caught and printed, so
                // binding never fails because of the icon.
                val iconInfo = resolver.resolveIcon(item.amount)
                p0.amountText.setCompoundDrawablesWithIntrinsicBounds(iconInfo.icon, null, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ReportsViewHolder {
        // Uses the parent only for layout parameters; RecyclerView adds the view itself.
        val item = LayoutInflater.from(p0.context).inflate(R.layout.reports_recycler_adapter, p0, false)
        return ReportsViewHolder(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onFailedToRecycleView(holder: ReportsViewHolder): Boolean {
        // true asks RecyclerView to recycle the holder despite transient state in its views.
        return true
    }
}
