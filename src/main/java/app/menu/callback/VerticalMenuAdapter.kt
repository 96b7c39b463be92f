/*
 * Binds InquiryDetails to rows of three icon cells, where fourthCode decides which cells are
 * visible, how wide they are and which icon reacts to clicks. The holder keeps each cell's
 * inflated layout params, and every bind first makes all six views visible and restores those
 * params, then applies the per-type changes. The reset comes first because RecyclerView reuses
 * holders, so a row would otherwise inherit hidden views or altered params from the row bound
 * before it. listener is lateinit and must be set before it is read.
 */
package app.menu.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.InquiryDetails
import bravetia.com.hamrahbanksepah.R

class VerticalMenuAdapter(horizontalList: List<InquiryDetails>, context: Context) : RecyclerView.Adapter<VerticalMenuAdapter.VerticalMenuViewHolder>() {

    private var items = listOf<InquiryDetails>()
    private var context: Context? = null

    lateinit var listener: InfoNavigator

    companion object {
        /** The navigator of [adapter], for the click listeners written in Java. */
        @JvmStatic fun getListener(adapter: VerticalMenuAdapter) = adapter.listener
    }

    init {
        this.context = context
        items = horizontalList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalMenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sepahyar_vertical_menu, parent, false)
        return VerticalMenuViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VerticalMenuViewHolder, position: Int) {


        holder.image1.setImageResource(items[position].firstCode)
        holder.text1.setText(items[position].firstLabel)
        holder.image2.setImageResource(items[position].secondCode)
        holder.text2.setText(items[position].secondLabel)
        holder.image3.setImageResource(items[position].thirdCode)
        holder.text3.setText(items[position].thirdLabel)

        // With the defaults restored here, each branch changes only what differs for its type;
        // without this, a type-2 holder reused for a type-1 row would keep its middle icon GONE,
        // so nothing would show.
        listOf(holder.image1, holder.text1, holder.image2, holder.text2, holder.image3, holder.text3).forEach { it.visibility = View.VISIBLE }
        holder.layout1.layoutParams = holder.defaultParams1
        holder.layout2.layoutParams = holder.defaultParams2
        holder.layout3.layoutParams = holder.defaultParams3

        // The row type decides which icons are shown and which of them react to clicks
        when (items[position].fourthCode) {
            // INVISIBLE, unlike GONE, keeps the hidden views' space in layout, so the lone middle
            // icon is not shifted.
            1 -> {
                holder.image1.visibility = View.INVISIBLE
                holder.text1.visibility = View.INVISIBLE
                holder.image3.visibility = View.INVISIBLE
                holder.text3.visibility = View.INVISIBLE
                holder.image2.setOnClickListener(ShebaInfoClickListener(this))
            }
            // Case 2 is the only one that changes cell params, which is why the defaults are
            // restored on every bind; the first and third cells are given the same params object.
            2 -> {
                holder.image2.visibility = View.GONE
                holder.text2.visibility = View.GONE
                holder.layout1.layoutParams = ChargeLayoutParams.heavyWeightParams
                holder.layout2.layoutParams = ChargeLayoutParams.zeroWeightParams
                holder.layout3.layoutParams = ChargeLayoutParams.heavyWeightParams
                holder.image1.setOnClickListener(BillInfoClickListener(this))
                holder.image3.setOnClickListener(EasyLoginClickListener(this))
            }
            // Case 3 has the same layout as case 1 and differs only in the listener set on the
            // middle icon.
            3 -> {
                holder.image1.visibility = View.INVISIBLE
                holder.text1.visibility = View.INVISIBLE
                holder.image3.visibility = View.INVISIBLE
                holder.text3.visibility = View.INVISIBLE
                holder.image2.setOnClickListener(ChargeReportClickListener(this))
            }
        }


    }

    inner class VerticalMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image1 = itemView.findViewById<View>(R.id.img1) as ImageView
        val text1 = itemView.findViewById<View>(R.id.txt1) as TextView
        val image2 = itemView.findViewById<View>(R.id.img2) as ImageView
        val text2 = itemView.findViewById<View>(R.id.txt2) as TextView
        val image3 = itemView.findViewById<View>(R.id.img3) as ImageView
        val text3 = itemView.findViewById<View>(R.id.txt3) as TextView
        val layout1 = itemView.findViewById<View>(R.id.relativeLayout1) as RelativeLayout
        val layout2 = itemView.findViewById<View>(R.id.relativeLayout2) as RelativeLayout
        val layout3 = itemView.findViewById<View>(R.id.relativeLayout3) as RelativeLayout
        /**
         * Captured from the freshly inflated layout before any bind changes it, so restores always
         * return the layout's own params.
         */
        val defaultParams1: ViewGroup.LayoutParams = layout1.layoutParams
        val defaultParams2: ViewGroup.LayoutParams = layout2.layoutParams
        val defaultParams3: ViewGroup.LayoutParams = layout3.layoutParams
    }

}
