package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.RequestEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem

/**
 * Rows are the ListItems in order; a tap on a row's icon is posted on the default EventBus instead
 * of going to a callback.
 */
class RequestAdapter(private val requestItems: ArrayList<ListItem>) : RecyclerView.Adapter<RequestAdapter.RequestViewHolder>() {

    private fun postRequestEvent(what: Int, pos: Int) {
        val event = RequestEvent(what, pos)
        EventBus.getDefault().post(event)
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {

        val item = requestItems[position]

        // Posts RequestEvent with code 1 and the position as bound here, so subscribers can tell
        // which row was tapped.
        holder.iv.setOnClickListener {
            postRequestEvent(1, position)
        }

        holder.txt.text = item.name
        // item.number is used as a drawable resource id, so it must name a valid drawable.
        holder.iv.setImageResource(item.number)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_recycler_adapter, parent, false)
        return RequestViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return requestItems.size
    }

    inner class RequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt: TextView = itemView.findViewById(R.id.txt_rv_2)
        val iv: ImageView = itemView.findViewById(R.id.im_rv2)
    }

    companion object {
        /** For the row listeners: the row's position first, then what the row did. */
        @JvmStatic fun callPostRequestEvent(adapter: RequestAdapter, pos: Int, what: Int) = adapter.postRequestEvent(what, pos)
    }
}
