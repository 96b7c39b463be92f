/*
 * Lists bill transactions in a RecyclerView as a table whose first row is a header. The item at
 * position 0 is bound like the others, then its texts, backgrounds and details click listener are
 * overwritten with header values, so whatever item sits at index 0 is never shown. Data rows show
 * their position as the row number and get a details click listener for their own TransactionItem.
 */
package report

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.models.TransactionItem

class BillReportAdapter(private val requestItems: ArrayList<TransactionItem>) :
    RecyclerView.Adapter<BillReportAdapter.BillReportViewHolder>() {

    private val helper = FontHelper()

    // Provide a reference to the views for each data item
    inner class BillReportViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val numberView: TextView = v.findViewById(R.id.number)
        val amountView: TextView = v.findViewById(R.id.ammount)
        val dateView: TextView = v.findViewById(R.id.date_and_time)
        val detailsView: TextView = v.findViewById(R.id.details)
        val rowView: View = v.findViewById(R.id.lin_main)
        // This background is captured when the holder is created, before any bind changes it, so a
        // holder reused after showing the header can get its plain background back.
        val defaultRowBackground = rowView.background
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillReportViewHolder {
        // create a new view
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.bill_reports_dialog_recycler_adapter, parent, false)
        return BillReportViewHolder(v)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: BillReportViewHolder, position: Int) {

        val transactionItem = requestItems[position]
        // The raw adapter position is shown, so the first data row, at index 1, is numbered 1.
        holder.numberView.text = "$position"
        holder.amountView.text = transactionItem.amount
        holder.dateView.text = transactionItem.dateTime
        holder.numberView.setOnClickListener(NumberClickListener)
        // The background is reset before the header check because a recycled holder may still
        // carry the orange header background.
        holder.rowView.background = holder.defaultRowBackground
        // the first row is the table header
        if (position == 0) {
            holder.amountView.text = "مبلغ(ریال)"
            holder.dateView.text = "زمان و تاریخ"
            holder.dateView.text = "زمان و تاریخ"
            holder.detailsView.text = "جزئیات"
            holder.detailsView.background = AppContext.get().resources.getDrawable(R.drawable.transparent)
            holder.numberView.text = "ردیف"
            holder.detailsView.setOnClickListener(null)
            holder.rowView.background = AppContext.get().resources.getDrawable(R.drawable.background_round_orange_corner)
        } else holder.detailsView.setOnClickListener(
            DetailsClickListener(
                transactionItem
            )
        )

    }

    override fun onFailedToRecycleView(holder: BillReportViewHolder): Boolean {
        // Returning true tells RecyclerView to recycle the holder even when its views still have
        // transient state.
        return true
    }

    // Return the size of your data set (invoked by the layout manager)
    override fun getItemCount() = requestItems.size

}
