/*
 * Binds NotificationMessage rows and keeps their stored state in step while doing so. In edit mode
 * each row's checked flag is cleared, with deleteState "ok" flagged messages are removed as they
 * bind, and rows whose state is not "active" get the read look and have "deActive" written back.
 * Taps go to small listener classes: the row and its text mark the message read, the checkbox
 * stores its flag, and the two icons go to share listeners. Each holder keeps its inflated active
 * look, so a reused holder that last showed a read row can be reset. shareMessage sends a message
 * as plain text through the system chooser.
 */
package app.ui.share

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage

/**
 * state and deleteState are private and never reassigned in this class, so switching mode means
 * building a new adapter.
 */
class MessageAdapter(private var requestItems: ArrayList<NotificationMessage>, private var state: String, private var deleteState: String) :
        androidx.recyclerview.widget.RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    private var formatter: FontHelper

    init {
        formatter = FontHelper()
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = requestItems[position]

        holder.titleView.text = item.title
        // The date and the time are each formatted by StringUtil, then joined with two spaces.
        holder.dateView.text = StringUtil.formatCompactDate(item.date) + "  " +  StringUtil.formatTime(item.time)
        holder.messageView.text = item.message

        // In edit mode each bound row's stored flag is reset to false, so a message counts as
        // checked only after MessageCheckListener sees a click; its box is cleared to match.
        if (state == "edit") {
            holder.checkBox.visibility = View.VISIBLE
            holder.checkBox.isChecked = false

            MessageRepository.updateFlag(AppDatabase.getInstance(AppContext.get()),false, item.id.toInt())
        } else {
            holder.checkBox.isChecked = false

            holder.checkBox.visibility = View.GONE
        }

        // A new listener is made on every bind, so it always carries the message that this row now
        // shows.
        holder.checkBox.setOnClickListener(MessageCheckListener(item))

        // Removal happens while binding, so it runs for each row bound while deleteState is "ok"
        // and its stored flag is set; requestItems itself is not changed here.
        if ((deleteState == "ok") && MessageRepository.getMessages(AppDatabase.getInstance(AppContext.get()))
                .any { it.messageId == item.id && it.checkState == true })
            // In delete mode, every bind reads the whole message table through getMessages.
            // Removal is keyed by item.id as it is, while the flag and state updates use
            // item.id.toInt().
            MessageRepository.removeMessage(AppDatabase.getInstance(AppContext.get()), item.id)

        // Any state other than "active" gets the read look, and "deActive" is written to the
        // database again on every such bind. An active row gets the look its holder was made with.
        if (item.state != "active") {
            holder.linearLayout.setBackgroundResource(R.drawable.background_round_corner_blue_4_white_back_border2)

            MessageRepository.updateState(AppDatabase.getInstance(AppContext.get()),"deActive", item.id.toInt())

            holder.messageView.maxLines = 100

            holder.deleteButton.setImageResource(R.drawable.delx_blue)
            holder.exportButton.setImageResource(R.drawable.exx_blue)

            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_black))
        } else {
            holder.linearLayout.background = holder.activeBackground
            holder.messageView.maxLines = holder.activeMaxLines
            holder.deleteButton.setImageDrawable(holder.activeDeleteIcon)
            holder.exportButton.setImageDrawable(holder.activeExportIcon)
            holder.titleView.setTextColor(holder.activeTitleColors)
        }

        // The row layout and the message text each need their own listener, because a clickable
        // child takes the tap instead of passing it on to the layout.
        holder.linearLayout.setOnClickListener(DeactivateItemListener(holder, item))

        holder.messageView.setOnClickListener(DeactivateRowListener(holder, item))

        // The delete icon goes to ShareReceiptClickListener with only the message, while the
        // export listener also receives this adapter.
        holder.deleteButton.setOnClickListener(ShareReceiptClickListener(item))

        holder.exportButton.setOnClickListener(ShareTextClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {

            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.messages_recycler_adapter, parent, false)
            return MessageViewHolder(itemView)
    }

    override fun getItemCount(): Int {

        return requestItems.size
    }

    /**
     * Finds the row's views and records their inflated state once per holder, before any bind
     * changes them.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.notification_title)
        val dateView: TextView = itemView.findViewById(R.id.notification_date)
        val messageView: TextView = itemView.findViewById(R.id.notification_message)
        val linearLayout: LinearLayout = itemView.findViewById(R.id.lin_recycler_depo)
        val deleteButton: ImageView = itemView.findViewById(R.id.delete)
        val exportButton: ImageView = itemView.findViewById(R.id.export)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        // the look of an active row, which a holder that showed a read row gets back
        val activeBackground = linearLayout.background
        val activeMaxLines = messageView.maxLines
        val activeDeleteIcon = deleteButton.drawable
        val activeExportIcon = exportButton.drawable
        val activeTitleColors = titleView.textColors
    }

    /**
     * Builds the title, three spaces and the date, then a line break and the body, and offers it
     * to any app that takes ACTION_SEND plain text, with the app-name string as subject. For
     * example, title "A", date "B" and body "C" give "A   B", then a new line, then "C".
     */
    fun shareMessage(title: String, body: String, date: String) {

        val bodyTitle = title + "   " + date + "\n" + body
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
         Intent.EXTRA_SUBJECT,
            AppContext.get().resources.getString(R.string.sepahmb)
        )
        intent.putExtra(Intent.EXTRA_TEXT, bodyTitle)
        // Android requires FLAG_ACTIVITY_NEW_TASK when the Context starting an activity is not an
        // Activity. The chooser intent carries the flag too, because that is the intent actually
        // started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(
            Intent.createChooser(
                intent,
                AppContext.get().resources.getString(R.string.sharing)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )

    }

    /**
     * Returning true lets RecyclerView reuse a holder whose view still has transient state, such
     * as a running animation, instead of throwing it away.
     */
    override fun onFailedToRecycleView(holder: MessageViewHolder): Boolean {
        return true
    }
}
