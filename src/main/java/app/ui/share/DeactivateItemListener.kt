/*
 * On a tap anywhere on the message layout, gives the row the read look in place and writes
 * "deActive" to the database for the message's id. This matches what MessageAdapter does when it
 * binds a row whose state is not "active". The NotificationMessage object itself is left
 * unchanged.
 */
package app.ui.share

import android.view.View
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage

class DeactivateItemListener(private val holder: MessageAdapter.MessageViewHolder, private val item: NotificationMessage) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.linearLayout.setBackgroundResource(R.drawable.background_round_corner_blue_4_white_back_border2)

        MessageRepository.updateState(AppDatabase.getInstance(AppContext.get()),"deActive", item.id.toInt())

        // The line limit is raised to 100, so a long message is no longer cut at the limit the
        // active row was inflated with.
        holder.messageView.maxLines = 100

        holder.deleteButton.setImageResource(R.drawable.delx_blue)
        holder.exportButton.setImageResource(R.drawable.exx_blue)

        holder.titleView.setTextColor(v.resources.getColor(R.color.color_black))
    }
}
