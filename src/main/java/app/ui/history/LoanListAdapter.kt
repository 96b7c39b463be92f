/*
 * Binds each MyInstrument in instruments to a loan row: its description, loan number, amount with
 * StringUtil's separators and a Rial suffix, branch code, the labelOf text for loanType and a
 * compact date. On each bind, the four clickable parts of a row get their own listener objects,
 * each given this adapter, the instrument and the bound position, so every tap is handled there.
 * The list is held by reference and is not copied into the adapter.
 */
package app.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.labelOf
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Shows one row per MyInstrument, read from the given list at bind time, so row count and contents follow
 * whatever that list holds then.
 */
class LoanListAdapter(myInstruments: List<MyInstrument>) : RecyclerView.Adapter<LoanListAdapter.LoanViewHolder>() {
    /**
     * This is the caller's own list object, and getItemCount and onBindViewHolder read it
     * directly, so a change to it shows only once RecyclerView is told to rebind.
     */
    val instruments = myInstruments
    /**
     * It must be set through setListener before anything reads it, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ItemActionListener
        private set

    /**
     * All nine views are looked up once per inflated row, so binding needs no findViewById calls.
     */
    inner class LoanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val loanNumberView: TextView = itemView.findViewById(R.id.loanNumber)
        val amountView: TextView = itemView.findViewById(R.id.amount)
        val branchCodeView: TextView = itemView.findViewById(R.id.branchCode)
        val loanTypeView: TextView = itemView.findViewById(R.id.loanType)
        val dateView: TextView = itemView.findViewById(R.id.date)
        val detailsButton: ImageView = itemView.findViewById(R.id.details)
        val payButton: ImageView = itemView.findViewById(R.id.pay)
        val editButton: ImageView = itemView.findViewById(R.id.edit)
        val descriptionView: TextView = itemView.findViewById(R.id.description)
    }

    fun setListener(loanAdapterInterface: ItemActionListener) {
        listener = loanAdapterInterface
    }

    override fun getItemCount(): Int {
        return instruments.size
    }

    override fun onBindViewHolder(holder: LoanViewHolder, position: Int) {
        // RecyclerView passes a position below getItemCount, which is instruments.size, so this
        // index stays in range.
        val req = instruments[position]

        holder.descriptionView.text = req.description
        holder.loanNumberView.text = req.loanNum.toString()
        // The amount is turned into a string and given separators by StringUtil, then followed by
        // the Rial unit with a space on each side.
        holder.amountView.text = StringUtil.addThousandsSeparators(req.loanAmount.toString()) + " ریال "
        holder.branchCodeView.text = req.branchCode.toString()
        holder.loanTypeView.text = labelOf(req.loanType)
        holder.dateView.text = StringUtil.formatCompactDate(req.loanDate.toString())

        // Each handler passes the MyInstrument and the position captured at this bind, not the holder's
        // current adapter position.
        holder.detailsButton.setOnClickListener(DetailsClickListener(this, req, position))

        // A tap on the row goes to the history listener, except on the icons, which take their own
        // clicks because they have listeners.
        holder.itemView.setOnClickListener(HistoryClickListener(this, req, position))

        holder.payButton.setOnClickListener(PayClickListener(this, req, position))

        // The edit icon is wired to RetryClickListener.
        holder.editButton.setOnClickListener(RetryClickListener(this, req, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanViewHolder {
        // create a new view
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.loan_list_item_recycler_adapter, parent, false)
        // The layout is inflated with attachToRoot set to false, because RecyclerView attaches the
        // row itself.
        return LoanViewHolder(itemView)
    }
}
