/*
 * Binds a list of InquiryDetails to RecyclerView rows of three icon-and-label cells, all inflated
 * from the same vertical menu layout. Each bind fills the icons and labels from the item's first
 * to third fields, then uses fourthCode to pick a click listener for each icon. Listeners that
 * take the adapter are given this adapter itself; the rest are shared singletons that only show a
 * not-found toast.
 */
package app.menu.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.InquiryDetails
import bravetia.com.hamrahbanksepah.R

class MenuAdapter(horizontalList: List<InquiryDetails>, context: Context) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    private var items = listOf<InquiryDetails>()
    private var context: Context? = null

    /**
     * lateinit: reading it, directly or through getListener, before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: MenuNavigator

    companion object {
        /** The navigator of [adapter], for the click listeners written in Java. */
        @JvmStatic fun getListener(adapter: MenuAdapter) = adapter.listener
    }

    init {
        this.context = context
        items = horizontalList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sepahyar_vertical_menu, parent, false)
        return MenuViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.image1.setImageResource(items[position].firstCode)
        holder.text1.setText(items[position].firstLabel)
        holder.image2.setImageResource(items[position].secondCode)
        holder.text2.setText(items[position].secondLabel)
        holder.image3.setImageResource(items[position].thirdCode)
        holder.text3.setText(items[position].thirdLabel)

        // The row type decides which action each icon opens
        when (items[position].fourthCode) {
            // Case 1 gives all three icons listeners built with this adapter; a fourthCode outside
            // 1 to 3 matches no branch, so this bind sets no listener.
            1 -> {
                holder.image1.setOnClickListener(CardToCardClickListener(this))
                holder.image2.setOnClickListener(BlockCardClickListener(this))
                holder.image3.setOnClickListener(RemainClickListener(this))

            }
            2 -> {
                holder.image1.setOnClickListener(PayBillsClickListener(this))
                holder.image2.setOnClickListener(DeptInquiryClickListener(this))
                holder.image3.setOnClickListener(ServiceNotFoundClickListener.instance)
            }
            // In case 3 only the third icon gets an adapter-bound listener, while the first two
            // reuse singletons that just show the not-found toast.
            3 -> {
                holder.image1.setOnClickListener(DirectChargeNotFoundClickListener.instance)
                holder.image2.setOnClickListener(ChargePackNotFoundClickListener.instance)
                holder.image3.setOnClickListener(ChargeCardClickListener(this))
            }

        }

    }

    inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, and a missing id or a view of another type makes
         * these casts throw when the holder is created.
         */
        val image1 = itemView.findViewById<View>(R.id.img1) as ImageView
        val text1 = itemView.findViewById<View>(R.id.txt1) as TextView
        val image2 = itemView.findViewById<View>(R.id.img2) as ImageView
        val text2 = itemView.findViewById<View>(R.id.txt2) as TextView
        val image3 = itemView.findViewById<View>(R.id.img3) as ImageView
        val text3 = itemView.findViewById<View>(R.id.txt3) as TextView
    }

}
