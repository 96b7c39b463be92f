/*
 * Lists sold charges with their amount, operator type and sale date. Each row sets four click
 * listeners, one on the row and one on each text field, and each is built from this adapter and
 * the charge. The listeners reach the report callback through the companion getter.
 * setChargeReportListener must therefore run before any click, because reading the lateinit field
 * earlier throws UninitializedPropertyAccessException.
 */
package app.cards.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge
import bravetia.com.hamrahbanksepah.sepahyar.utils.ChargeReportInterface
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * The adapter holds the caller's list rather than a copy, so later changes to it appear only after
 * the caller notifies the adapter.
 */
class ChargeReportAdapter(private val requestItems: ArrayList<SoldCharge>) : RecyclerView.Adapter<ChargeReportAdapter.ChargeViewHolder>() {

    private val utils = FontHelper()
    lateinit var chargeReportInterface: ChargeReportInterface

    companion object {
        /** The report callback, for the click listeners written in Java. */
        @JvmStatic fun getChargeReportInterface(adapter: ChargeReportAdapter) = adapter.chargeReportInterface
    }

    fun setChargeReportListener(chargeReportInterface: ChargeReportInterface) {
        this.chargeReportInterface = chargeReportInterface
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.charges_reports_recycler_adapter, parent, false)
        return ChargeViewHolder(view)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ChargeViewHolder, position: Int) {
        val charge = requestItems[position]
        // The amount is turned into a plain string first, and addThousandsSeparators does all of
        // the digit grouping.
        holder.amountText.text = StringUtil.addThousandsSeparators(charge.amount.toString())
        holder.typeText.text = charge.operatorTypeDesc
        // dateSale is passed as its string form, so formatCompactDate must accept whatever format
        // that string has.
        holder.dateText.text = StringUtil.formatCompactDate(charge.dateSale.toString())
        holder.rowView.setOnClickListener(SoldChargeClickListener(this, charge))
        holder.amountText.setOnClickListener(SoldChargeSecondClickListener(this, charge))
        holder.typeText.setOnClickListener(SoldChargeThirdClickListener(this, charge))
        // Each listener holds the charge it was bound with, so a recycled row's click always
        // refers to the charge shown now.
        holder.dateText.setOnClickListener(SoldChargeFourthClickListener(this, charge))
    }

    override fun getItemCount(): Int {
        return requestItems.size
    }

    /**
     * Returning true makes RecyclerView reuse the holder even if it reports a failed recycle.
     */
    override fun onFailedToRecycleView(holder: ChargeViewHolder): Boolean {
        return true
    }

    inner class ChargeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateView = itemView.findViewById<TextView>(R.id.date)
        val dateText: TextView
            get() = dateView
        private val amountView = itemView.findViewById<TextView>(R.id.amount)
        val amountText: TextView
            get() = amountView
        private val typeView = itemView.findViewById<TextView>(R.id.type)
        val typeText: TextView
            get() = typeView
        private val rowLayout = itemView.findViewById<View>(R.id.lin_main)
        val rowView: View
            get() = rowLayout
    }
}
