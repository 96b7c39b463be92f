/*
 * Lists loan installments in a RecyclerView as a table whose row at position 0 is a header with
 * fixed labels. Data rows read their StatementLoan from items by position and format amount, due
 * date, state and payment date through StringUtil and PayStatus. Fields that fail fall back to
 * "-", and the element at index 0 is never read. Header and data rows differ in background and in
 * whether state2View shows, and each bind sets both so a recycled holder takes the look of its new
 * position.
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
import bravetia.com.hamrahbanksepah.retrofit.response.StatementLoan
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PayStatus
import bravetia.com.hamrahbanksepah.utils.StringUtil

class LoanStatementAdapter(private val items: List<StatementLoan?>?) :
    RecyclerView.Adapter<LoanStatementAdapter.LoanStatementViewHolder>() {

    private val helper = FontHelper()

    // Provide a reference to the views for each data item
    inner class LoanStatementViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val numberView: TextView = v.findViewById(R.id.number)
        val amountView: TextView = v.findViewById(R.id.amount)
        val dateView: TextView = v.findViewById(R.id.date)
        val dueDateView: TextView = v.findViewById(R.id.dueDate)
        val stateView: TextView = v.findViewById(R.id.state)
        val state2View: TextView = v.findViewById(R.id.state2)
        val rowView : View = v.findViewById(R.id.linMain)
        val defaultRowBackground = rowView.background
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanStatementViewHolder {
        // create a new view
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.instrumet_report_recycler_adapter, parent, false)
        return LoanStatementViewHolder(v)
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: LoanStatementViewHolder, position: Int) {
        if (position != 0) {

            // This throws if items is null or if the element at this position is null.
            val loanStatement = items!![position]!!
            // Both fields are preset so that, if a conversion below throws, the due date and state
            // that were not reached still show "-".
            holder.dueDateView.text = "-"
            holder.stateView.text = "-"
            try {

                // The steps run in order, so an exception keeps whatever was assigned before it; a
                // failing amount, for example, leaves the number set and both preset dashes.
                holder.numberView.text = "$position"
                holder.amountView.text =
                    StringUtil.addThousandsSeparators(loanStatement.amountOfInstallment.toString())
                holder.dueDateView.text = StringUtil.formatCompactDate(loanStatement.maturityDate.toString())
                holder.stateView.text = PayStatus.findLabel(loanStatement.installmentPaymentStatus.toString())
            } catch (e: Exception) {
                // values that can't be formatted leave the row partly filled
            }
            // A separate try lets the payment date fall back to "-" whether or not the fields
            // above succeeded.
            try {
                holder.dateView.text = StringUtil.formatCompactDate(loanStatement.installmentPaymentDate.toString())
            } catch (e: Exception) {
                holder.dateView.text = "-"
            }
        }

        // the first row is the table header
        if (position == 0) {
            holder.amountView.text = "مبلغ(ریال)"
            holder.dateView.text = "تاریخ پرداخت"
            holder.dueDateView.text = "سررسید"
            holder.numberView.text = "ردیف"
            holder.stateView.text = "وضعیت"
            holder.state2View.visibility = TextView.VISIBLE
            holder.state2View.text = "پرداخت قسط"
            holder.rowView.background = AppContext.get().resources.getDrawable(R.drawable.background_round_orange_corner)
        } else
        {
            // GONE rather than INVISIBLE keeps the extra header label from taking space in data
            // rows.
            holder.state2View.visibility = TextView.GONE
            holder.rowView.background = holder.defaultRowBackground
        }
    }

    override fun onFailedToRecycleView(holder: LoanStatementViewHolder): Boolean {
        return true
    }

    // Return the size of your data set (invoked by the layout manager)
    override fun getItemCount() = items!!.size

}
