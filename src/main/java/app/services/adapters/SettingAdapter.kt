/*
 * Shows a list of ListItem settings rows, each with a title, a subtitle taken from the item's
 * state and an icon, and attaches listeners built from this adapter and the row position to the
 * icon and the title. Rows at positions 8 and 9 turn the subtitle green and replace its text when
 * their stored preference flag is true. Row 8's views are hidden when the SDK is below M or
 * RxFingerprint reports no fingerprint support. handleClick goes through postClick to post a
 * SettingEvent on the default EventBus.
 */
package app.services.adapters

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem
import app.AppContext

class SettingAdapter(private val requestItems: ArrayList<ListItem>) : RecyclerView.Adapter<SettingAdapter.SettingHolder>() { // RecyclerView.Adapter<someAdapter.someHolder>() must return custom class of RecyclerView.ViewHolder
    override fun getItemCount(): Int { // RecyclerView calls this method to get number of available items in RecyclerView.Adapter
        return requestItems.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: SettingHolder, position: Int) { // put data to show in holder views by position in our ArrayList
        val item = requestItems[position]

        holder.title.text = item.name
        holder.subtitle.text = item.state
        // Holders are recycled, so the original subtitle colors are restored on every bind;
        // otherwise a holder last bound green at position 8 or 9 would stay green at another
        // position.
        holder.subtitle.setTextColor(holder.subtitleColors)
        // Every view is made visible again because a holder hidden with GONE at position 8 may be
        // reused for another row.
        holder.subtitle.visibility = View.VISIBLE
        holder.title.visibility = View.VISIBLE
        holder.icon.visibility = View.VISIBLE
        holder.icon.setImageResource(requestItems[position].number)

        holder.icon.setOnClickListener(SecondaryActionListener(this,  position))
        holder.title.setOnClickListener(PrimaryActionListener(this, position))


        // The checks use the adapter position, not an item id, so the list order must put the
        // notification row at index 9 and the fingerprint row at index 8.
        if (position == 9) {
            // The default is false, so a missing preference key keeps the item's own state text
            // and original color.
            if (PreferenceHelper.getBoolean(AppContext.get(), "notificationState", false)) {
                holder.subtitle.setTextColor(AppContext.get().resources.getColor(R.color.color_green))
                holder.subtitle.text = "فعال"
            }
        }
        if (position == 8) {
            if (PreferenceHelper.getBoolean(AppContext.get(), "fingerprintState", false)) {
                holder.subtitle.setTextColor(AppContext.get().resources.getColor(R.color.color_green))
                holder.subtitle.text = "فعال"
            }
        }

        //for support fingerprint
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M).or(!com.mtramin.rxfingerprint.RxFingerprint.isAvailable(AppContext.get())) && position == 8) {
            // This runs after the preference checks, so on devices below M (API 23) or without
            // fingerprint support row 8 is hidden even when fingerprintState is true.
            holder.subtitle.visibility = View.GONE
            holder.title.visibility = View.GONE
            holder.icon.visibility = View.GONE
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M).or(!com.mtramin.rxfingerprint.RxFingerprint.isAvailable(AppContext.get())) && position == 8) {
            holder.subtitle.visibility = View.GONE
            holder.title.visibility = View.GONE
            holder.icon.visibility = View.GONE
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M).or(!com.mtramin.rxfingerprint.RxFingerprint.isAvailable(AppContext.get())) && position == 8) {
            holder.subtitle.visibility = View.GONE
            holder.title.visibility = View.GONE
            holder.icon.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingHolder { // onCreateViewHolder get called to initialize holder
        val inflater = LayoutInflater.from(parent.context) // get layout inflater from parent context
        val view = inflater.inflate(R.layout.setting_recycler_adapter, parent, false) // now val view is our previously created layout

        return SettingHolder(
            view
        ) // new holder instance wraps the inflated layout

    }

    inner class SettingHolder(itemView : View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(v: View) {}

        val title: TextView = itemView.findViewById(R.id.txt_rv_2)
        val subtitle: TextView = itemView.findViewById(R.id.txt_rv_2_2)
        val icon = itemView.findViewById<View>(R.id.im_rv2) as ImageView
        /**
         * This is read once, at holder creation and before any bind has changed the color, so it
         * keeps the layout's own subtitle colors.
         */
        val subtitleColors = subtitle.textColors
    }

    private fun postClick(itemId: Int, state: Int) {
        val event = SettingEvent(itemId, state)
        EventBus.getDefault().post(event)
    }

    companion object {
        /**
         * This static entry passes itemId and state unchanged to postClick, the only place that
         * posts the SettingEvent.
         */
        @JvmStatic fun handleClick(adapter: SettingAdapter, itemId: Int, state: Int) {
            adapter.postClick(itemId, state)
        }
    }
}
