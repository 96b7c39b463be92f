/*
 * Does the same work as DeactivateItemListener but is attached to the message text. Because the
 * text view becomes clickable with this listener, a tap on it no longer reaches the layout's
 * listener. It sets the read look on the holder's views and stores "deActive" for the message id.
 */
package app.ui.share

import android.view.View
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage

class DeactivateRowListener(private val holder: MessageAdapter.MessageViewHolder, private val item: NotificationMessage) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.linearLayout.setBackgroundResource(R.drawable.background_round_corner_blue_4_white_back_border2)

        MessageRepository.updateState(AppDatabase.getInstance(AppContext.get()),"deActive", item.id.toInt())

        // With 100 lines allowed, the full text of a read message shows.
        holder.messageView.maxLines = 100

        holder.deleteButton.setImageResource(R.drawable.delx_blue)
        holder.exportButton.setImageResource(R.drawable.exx_blue)

        holder.titleView.setTextColor(v.resources.getColor(R.color.color_black))
    }
}
