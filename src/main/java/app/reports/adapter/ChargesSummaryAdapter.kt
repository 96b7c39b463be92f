/*
 * Shows a list of TypedTransaction entries in a RecyclerView. The entry at position 0 is turned
 * into a header row, and each later entry becomes one data row. The holder caches its child views
 * and the container's starting background when it is created. onBindViewHolder copies the item's
 * amount, date and type into them. It then either applies the header styling or gives the details
 * view a ReportClickListener built from that item.
 */
package app.reports.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction

class ChargesSummaryAdapter(requestItems: ArrayList<TypedTransaction>) : RecyclerView.Adapter<ChargesSummaryAdapter.SummaryViewHolder>() {

    /**
     * Held by reference, so the first element must exist as a slot for the header whenever the
     * list is not empty.
     */
    private val items = requestItems
    private val helper = FontHelper()

    inner class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberText: TextView
        val amountText: TextView
        val dateText: TextView
        val typeText: TextView
        val detailsText: TextView
        val container: View
        val defaultBackground: Drawable?

        init {
            numberText = itemView.findViewById(R.id.number)
            amountText = itemView.findViewById(R.id.ammount)
            dateText = itemView.findViewById(R.id.date_and_time)
            detailsText = itemView.findViewById(R.id.details)
            typeText = itemView.findViewById(R.id.type)
            container = itemView.findViewById(R.id.lin_main)
            // The layout's own background, restored on every bind because the header row swaps in
            // a different drawable.
            defaultBackground = container.background
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(p0: SummaryViewHolder, p1: Int) {

        val item = items.get(p1)
        // Uses the position as the visible number, so the first data row shows 1 because 0 belongs
        // to the header.
        p0.numberText.text = p1.toString()
        p0.amountText.text = item.amount
        p0.dateText.text = item.dateTime
        p0.typeText.text = item.type


        // Without this line, a holder recycled from position 0 would keep the orange header
        // background at its new position.
        p0.container.background = p0.defaultBackground
        p0.numberText.setOnClickListener(View.OnClickListener {
            return@OnClickListener
        })


        // the first row is shown as the column header
        if (p1 == 0) {
            p0.amountText.text = "مبلغ(ریال)"
            p0.dateText.setText("")
            p0.detailsText.setText("")
            p0.detailsText.setBackground(AppContext.get().getResources().getDrawable(R.drawable.transparent))
            p0.numberText.setText("")
            // Removes any listener left from a data row this holder showed before.
            p0.detailsText.setOnClickListener(null)
            p0.typeText.setText("")
            // The date, details, number and type texts are blanked, so the header shows only the
            // amount label.
            p0.container.setBackground(AppContext.get().getResources().getDrawable(R.drawable.background_round_orange_corner))

        } else
            p0.detailsText.setOnClickListener(ReportClickListener(item))

    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): SummaryViewHolder {
        // The row layout is inflated without attaching it, because RecyclerView adds it to the
        // parent itself.
        val item = LayoutInflater.from(p0.context).inflate(R.layout.charges_reports_dialog_recycler_adapter, p0, false)
        return SummaryViewHolder(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onFailedToRecycleView(holder: SummaryViewHolder): Boolean {
        // Recycles the holder even when its views report transient state.
        return true
    }
}
