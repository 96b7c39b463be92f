/*
 * Shows rows of three icon-and-label cells from a list of InquiryDetails, using the same vertical
 * menu layout as the other menu adapters. Unlike them it ignores fourthCode: every row gets the
 * same three listeners on its first, second and third icon, each built with this adapter. The
 * listener property is lateinit, so it must be set before it is read, either directly or through
 * getListener.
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

class SimpleMenuAdapter(horizontalList: List<InquiryDetails>, context: Context) : RecyclerView.Adapter<SimpleMenuAdapter.SimpleMenuViewHolder>() {

    private var items = listOf<InquiryDetails>()
    private var context: Context? = null

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var listener: CardMenuNavigator

    companion object {
        /** The navigator of [adapter], for the click listeners written in Java. */
        @JvmStatic fun getListener(adapter: SimpleMenuAdapter) = adapter.listener
    }

    init {
        this.context = context
        items = horizontalList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleMenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sepahyar_vertical_menu, parent, false)
        return SimpleMenuViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SimpleMenuViewHolder, position: Int) {
        holder.image1.setImageResource(items[position].firstCode)
        holder.text1.setText(items[position].firstLabel)
        holder.image2.setImageResource(items[position].secondCode)
        holder.text2.setText(items[position].secondLabel)
        holder.image3.setImageResource(items[position].thirdCode)
        holder.text3.setText(items[position].thirdLabel)
        // New listener objects are created on every bind, including rebinds of recycled holders;
        // each receives only this adapter, not the row position.
        holder.image1.setOnClickListener(UserInfoClickListener(this))
        holder.image2.setOnClickListener(CardSettingClickListener(this))
        holder.image3.setOnClickListener(AboutUsClickListener(this))
    }

    inner class SimpleMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is found and cast once per holder; a missing id or a view of another type
         * makes the cast throw at holder creation.
         */
        val image1 = itemView.findViewById<View>(R.id.img1) as ImageView
        val text1 = itemView.findViewById<View>(R.id.txt1) as TextView
        val image2 = itemView.findViewById<View>(R.id.img2) as ImageView
        val text2 = itemView.findViewById<View>(R.id.txt2) as TextView
        val image3 = itemView.findViewById<View>(R.id.img3) as ImageView
        val text3 = itemView.findViewById<View>(R.id.txt3) as TextView
    }

}
