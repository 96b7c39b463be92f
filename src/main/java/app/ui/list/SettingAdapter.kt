package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem

/**
 * Uses the same row layout as RequestAdapter, but posts SettingEvent, and the text is tappable as
 * well as the icon.
 */
class SettingAdapter(private val requestItems: ArrayList<ListItem>) :
    RecyclerView.Adapter<SettingAdapter.SettingViewHolder>() {

    private fun postSettingEvent(what: Int, pos: Int) {
        val event = SettingEvent(what, pos)
        EventBus.getDefault().post(event)
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {

        val item = requestItems[position]

        // Code 1 marks an icon tap and code 3 a text tap; subscribers tell them apart by this code
        // and find the row by the bound position.
        holder.iv.setOnClickListener {
            postSettingEvent(1, position)
        }

        holder.txt.setOnClickListener {
            postSettingEvent(3, position)
        }

        holder.txt.text = item.name
        // item.number must be a drawable resource id.
        holder.iv.setImageResource(item.number)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_recycler_adapter, parent, false)
        return SettingViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return requestItems.size
    }

    inner class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt: TextView = itemView.findViewById(R.id.txt_rv_2)
        val iv: ImageView = itemView.findViewById(R.id.im_rv2)
    }

    companion object {
        /** For the row listeners: the row's position first, then what the row did. */
        @JvmStatic fun callPostSettingEvent(adapter: SettingAdapter, pos: Int, what: Int) = adapter.postSettingEvent(what, pos)
    }
}
