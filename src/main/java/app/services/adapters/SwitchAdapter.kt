package app.services.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.IndexedState
import bravetia.com.hamrahbanksepah.utils.item.ListItem
import app.AppContext

class SwitchAdapter(private val requestItems: ArrayList<ListItem>) : RecyclerView.Adapter<SwitchAdapter.SwitchHolder>() { // RecyclerView.Adapter<someAdapter.someHolder>() must return custom class of RecyclerView.ViewHolder
    override fun getItemCount(): Int { // RecyclerView calls this method to get number of available items in RecyclerView.Adapter
        return requestItems.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: SwitchHolder, position: Int) { // put data to show in holder views by position in our ArrayList
        val item = requestItems[position]

        holder.title.text = item.name
        // item.number is used as a drawable resource id here as well.
        holder.icon.setImageDrawable(AppContext.get().resources.getDrawable(item.number))
        // Any state other than exactly "activate", including null, binds the switch as off.
        if (item.state == "activate") {
            // Detach first. A recycled holder still carries the previous row's listener, and
            // setting isChecked would fire it, posting an event for the wrong row with no user
            // action.
            holder.toggle.setOnCheckedChangeListener(null)
            holder.toggle.isChecked = true
            // Reattached only after the checked state is set, so only later toggles post events.
            setSwitchListener(holder.toggle, position, item.id)
        } else {
            holder.toggle.setOnCheckedChangeListener(null)
            holder.toggle.isChecked = false
            setSwitchListener(holder.toggle, position, item.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchHolder { // onCreateViewHolder get called to initialize holder
        val inflater = LayoutInflater.from(parent.context) // get layout inflater from parent context
        val view = inflater.inflate(R.layout.edit_my_servises_recycler_adapter_with_switch, parent, false) // now val view is our previously created layout

        return SwitchHolder(view) // new holder instance wraps the inflated layout
    }

    inner class SwitchHolder(itemView : View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(v: View) {}

        val title: TextView = itemView.findViewById(R.id.txt_rv_2)
        val icon = itemView.findViewById<View>(R.id.im_rv2) as ImageView
        val toggle = itemView.findViewById<View>(R.id.switch1) as Switch
    }

    private fun setSwitchListener(toggle: Switch, position: Int, serviceName: String) {
        toggle.setOnCheckedChangeListener(CheckChangeListener(this, position, serviceName))
    }

    /**
     * serviceName carries the item id and must be a decimal integer string. Otherwise parseInt
     * throws NumberFormatException, and that happens on toggle, not at bind.
     */
    private fun postSwitchEvent(position: Int, serviceName: String, state: String) {
        EventBus.getDefault().post(
            IndexedState(
                position,
                Integer.parseInt(serviceName),
                state
            )
        )
    }

    companion object {
        /**
         * Public entry point for callers outside the adapter, since postSwitchEvent is private.
         */
        @JvmStatic fun dispatchSwitch(adapter: SwitchAdapter, position: Int, serviceName: String, state: String) {
            adapter.postSwitchEvent(position, serviceName, state)
        }
    }
}
