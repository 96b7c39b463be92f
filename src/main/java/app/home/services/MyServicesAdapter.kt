/*
 * Binds a reorderable list of service keys to tiles. Each bind resolves a key through
 * MenuItemFactory into a name, an icon and a position number, and taps on the icon or the text go
 * through IconClickListener or TextClickListener to launchService. launchService turns that number
 * into a string and either starts an activity from the application context or posts an EventBus
 * event for subscribers. Drag and swipe callbacks change mItems in place and notify the
 * RecyclerView, and each move also passes the new order to SelectionHolder. The holder's select
 * hook posts a ChangedList event, and its clear hook switches SelectionHolder's selection flag
 * off.
 */
package app.home.services

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.AccountToAccountMoneyTransferSepahCentralizedActivity
import bravetia.com.hamrahbanksepah.activity.AccountToSepahCardActivity
import bravetia.com.hamrahbanksepah.activity.CardServicesActivity
import bravetia.com.hamrahbanksepah.activity.DepositaryServicesActivity
import bravetia.com.hamrahbanksepah.activity.DirectChargeActivity
import bravetia.com.hamrahbanksepah.activity.EasyRecieveActivity
import bravetia.com.hamrahbanksepah.activity.FacilityActivity
import bravetia.com.hamrahbanksepah.activity.GetBillReportActivity
import bravetia.com.hamrahbanksepah.activity.NormalChargeActivity
import bravetia.com.hamrahbanksepah.activity.OriginCardMoneyTransferActivity
import bravetia.com.hamrahbanksepah.activity.PayaMoneyTransferActivity
import bravetia.com.hamrahbanksepah.activity.PayingTheBillActivity
import bravetia.com.hamrahbanksepah.activity.SatnaMoneyTransferActivity
import bravetia.com.hamrahbanksepah.activity.SocialServicesActivity
import bravetia.com.hamrahbanksepah.utils.MenuItemFactory
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.events.BillCardsRequest
import bravetia.com.hamrahbanksepah.utils.events.ChangedList
import bravetia.com.hamrahbanksepah.utils.events.ChargeRequest
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.TransferRequest
import bravetia.com.hamrahbanksepah.utils.events.TypeHolder
import bravetia.com.hamrahbanksepah.utils.menu.swipe.DragStartListener
import bravetia.com.hamrahbanksepah.utils.menu.swipe.ItemTouchHelperAdapter
import bravetia.com.hamrahbanksepah.utils.menu.swipe.ItemTouchHelperViewHolder
import java.util.Collections

/**
 * Custom Adapter Class for MyServices Recycler view.
 *
 * */
class MyServicesAdapter(val mItems: ArrayList<String>, private val mDragStartListener: DragStartListener) : RecyclerView.Adapter<MyServicesAdapter.ServiceViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Turns each key in mItems into the item's name, icon and position number. The click listeners
     * also reach it through this public property, so bind and click resolve keys the same way.
     */
    val resolver = MenuItemFactory()
    private var viewMode = PreferenceHelper.instance

    /**
     * Looks up the tile's text, drag handle and icon once, when the holder is created, so each
     * bind only sets their contents.
     */
    class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
        val textView: TextView = itemView.findViewById(R.id.text)
        val handleView: ImageView = itemView.findViewById(R.id.handle)
        val iconView: ImageView = itemView.findViewById(R.id.icon)

        override fun onItemSelected() {
            try {
                // The !! turns a null id list into a NullPointerException, which the catch prints,
                // so no ChangedList is posted in that case. The background is set to transparent
                // either way.
                val selectedIds = SelectionHolder.getSelectedIds()!!
                EventBus.getDefault().post(ChangedList(selectedIds))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun onItemClear() {
            // Turns the shared selection flag off and puts back the rounded background that
            // onItemSelected replaced with transparent.
            SelectionHolder.setSelectionActive(false)
            itemView.setBackgroundResource(R.drawable.background_round_corner_blue_with_gray_back)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        // createMenuItem is called once for the name and again for the icon, so each bind resolves
        // the same key twice.
        holder.textView.text = resolver.createMenuItem(mItems[position]).name
        holder.iconView.setImageDrawable(resolver.createMenuItem(mItems[position]).icon)
        // A new touch listener is built on every bind and gets this adapter and holder. It
        // replaces any listener that an earlier bind of a recycled holder left on the handle.
        val touchHandler = TouchHandlerListener(this, holder)
        holder.handleView.setOnTouchListener(touchHandler)
        // The position is read from the holder at click time. The listener reads mItems at
        // that index and launches the service for it.
        holder.iconView.setOnClickListener { v ->
            val p = holder.adapterPosition
            // NO_POSITION (-1) means the holder is no longer tied to an item, for example right
            // after its item was removed. The tap is then ignored, so mItems is never indexed with
            // -1.
            if (p != RecyclerView.NO_POSITION) IconClickListener(this, p).onClick(v)
        }
        holder.textView.setOnClickListener { v ->
            val p = holder.adapterPosition
            if (p != RecyclerView.NO_POSITION) TextClickListener(this, p).onClick(v)
        }
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.my_services_recycler_adapter,
                parent, false)
        return ServiceViewHolder(view)

    }

    /**
     * Removes the key and animates the removal. An out-of-range position throws from removeAt
     * before notifyItemRemoved is called.
     */
    override fun onItemDismiss(position: Int) {
        mItems.removeAt(position)
        notifyItemRemoved(position)

    }

    /**
     * Swaps the two entries instead of shifting the ones between them: a move from 0 to 1 turns
     * [a, b, c] into [b, a, c], but 0 to 2 gives [c, b, a]. The whole reordered list then goes to
     * SelectionHolder. An index error is caught and returns false, so no move is reported.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        try {
            Collections.swap(mItems, fromPosition, toPosition)
            SelectionHolder.setSelectedIds(mItems)
            notifyItemMoved(fromPosition, toPosition)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    companion object {
        /** The fragment that starts a tile's drag, for the touch listener written in Java. */
        @JvmStatic fun getDragStartListener(adapter: MyServicesAdapter) = adapter.mDragStartListener
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Opens the screen or posts the event that belongs to the given service number.
     */
    fun launchService(num: String) {
        // Matches the decimal string of a position number. For example, a position of 5 arrives as
        // "5" and opens SatnaMoneyTransferActivity with identifier "ONE". Keys with no branch,
        // such as "12", "18" or "25", fall to the empty else and do nothing.
        when (num) {
            "0" -> {
                // Activities are started from the application context, and Android throws when an
                // activity is started from a non-activity context without FLAG_ACTIVITY_NEW_TASK.
                // That is why every intent here gets the flag. Keys 0 and 1 open the same activity
                // and differ only in the identifier extra.
                val intent = Intent(AppContext.get(), DepositaryServicesActivity::class.java)
                intent.putExtra("identifier", "ONE")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(intent)
            }
            "1" -> {
                val intent = Intent(AppContext.get(), DepositaryServicesActivity::class.java)
                intent.putExtra("identifier", "TOW")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(intent)
            }
            "2" -> {
                // Posts an event instead of opening a screen, so what happens next is up to the
                // TransferRequest subscribers; key 9 does the same with ChargeRequest.
                val t = TransferRequest()
                EventBus.getDefault().post(t)
            }
            "3" -> {
                val i = Intent(AppContext.get(), AccountToAccountMoneyTransferSepahCentralizedActivity::class.java)
                i.putExtra("identifier", "TOW")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "4" -> {
                val i = Intent(AppContext.get(), AccountToSepahCardActivity::class.java)
                i.putExtra("identifier", "ONE")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "5" -> {
                val i = Intent(AppContext.get(), SatnaMoneyTransferActivity::class.java)
                i.putExtra("identifier", "ONE")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "6" -> {
                val i = Intent(AppContext.get(), PayaMoneyTransferActivity::class.java)
                i.putExtra("identifier", "ONE")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "7" -> {
                val i = Intent(AppContext.get(), OriginCardMoneyTransferActivity::class.java)
                i.putExtra("identifier", "ONE")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "8" -> {
                val i = Intent(AppContext.get(), CardServicesActivity::class.java)
                i.putExtra("identifier", "ONE")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "9" -> {
                val c = ChargeRequest()
                EventBus.getDefault().post(c)
            }
            "10" -> {
                val i = Intent(AppContext.get(), PayingTheBillActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("identifier", "ONE")
                AppContext.get().startActivity(i)
            }
            "11" -> {
                // This branch, like keys 13, 14, 17 and 22, starts its activity without an
                // identifier extra.
                val i = Intent(AppContext.get(), SocialServicesActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "13" -> {
                val i = Intent(AppContext.get(), NormalChargeActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "14" -> {
                val i = Intent(AppContext.get(), DirectChargeActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "15" -> {
                // Keys 15, 16, 19 and 20 post the same event type and differ only in the
                // TypeHolder string, so one subscriber can dispatch on that string.
                val b = TypeHolder("ChargeReport")
                EventBus.getDefault().post(b)
            }
            "16" -> {
                val b = TypeHolder("AllBills")
                EventBus.getDefault().post(b)
            }
            "17" -> {
                val intent = Intent(AppContext.get(), GetBillReportActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(intent)
            }
            "19" -> {
                val b = TypeHolder("BillAccount")
                EventBus.getDefault().post(b)
            }
            "20" -> {
                val b = TypeHolder("BillCard")
                EventBus.getDefault().post(b)
            }
            "21" -> {
                // Key 21 posts its own BillCardsRequest event type rather than a TypeHolder.
                val k = BillCardsRequest()
                EventBus.getDefault().post(k)
            }
            "22" -> {
                val i = Intent(AppContext.get(), EasyRecieveActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(i)
            }
            "23" -> {
                // FacilityActivity builds its own intent from the number passed in, 1 here and 2
                // for key 24. The flag and the extra are added to that intent afterwards.
                val i = FacilityActivity.createIntent(AppContext.get(), 1)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("identifier", "ONE")
                AppContext.get().startActivity(i)
            }
            "24" -> {
                val i = FacilityActivity.createIntent(AppContext.get(), 2)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("identifier", "ONE")
                AppContext.get().startActivity(i)
            }
            else -> {
            }
        }
    }

}
