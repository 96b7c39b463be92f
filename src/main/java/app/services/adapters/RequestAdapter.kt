package app.services.adapters

import android.annotation.SuppressLint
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
 * Adapter over requestItems, held by reference. Any change to that list needs a notify call so the
 * item count and bound positions stay in step.
 */
class RequestAdapter(private val requestItems: ArrayList<ListItem>) : RecyclerView.Adapter<RequestAdapter.RequestHolder>() { // RecyclerView.Adapter<someAdapter.someHolder>() must return custom class of RecyclerView.ViewHolder
    override fun getItemCount(): Int { // RecyclerView calls this method to get number of available items in RecyclerView.Adapter
        return requestItems.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RequestHolder, position: Int) { // put data to show in holder views by position in our ArrayList
        val item = requestItems[position]

        holder.title.text = item.name
        // item.number is used as a drawable resource id, so it must name a drawable.
        holder.icon.setImageResource(item.number)

        // Both listeners capture the position at bind time. If items are inserted or removed
        // without a rebind, they report the old position.
        holder.icon.setOnClickListener(ToggleClickListener(this, position))
        holder.title.setOnClickListener(ToggleTapListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestHolder { // onCreateViewHolder get called to initialize holder
        val inflater = LayoutInflater.from(parent.context) // get layout inflater from parent context
        val view = inflater.inflate(R.layout.edit_my_servises_recycler_adapter, parent, false) // now val view is our previously created layout

        return RequestHolder(view) // so now new holder instance has been made by your own underlying class (which de facto is an extended version of viewHolder)
    }

    inner class RequestHolder(itemView : View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(v: View) {}

        val title: TextView = itemView.findViewById(R.id.txt_rv_2)
        val icon = itemView.findViewById<View>(R.id.im_rv2) as ImageView
    }

    private fun postItemEvent(itemId: Int, state: Int) {
        val event = SettingEvent(itemId, state)
        EventBus.getDefault().post(event)
    }

    companion object {
        /**
         * Public entry point for callers outside the adapter, since postItemEvent is private. It
         * posts a SettingEvent on the shared EventBus.
         */
        @JvmStatic fun notifyItemAction(adapter: RequestAdapter, itemId: Int, state: Int) {
            adapter. postItemEvent(itemId, state)
        }
    }
}
