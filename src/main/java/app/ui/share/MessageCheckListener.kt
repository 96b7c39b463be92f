/*
 * Writes a message's checked flag to the database on each tap of its checkbox; MessageAdapter
 * later reads that flag in delete mode.
 */
package app.ui.share

import android.view.View
import android.widget.CheckBox
import app.AppContext
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage

class MessageCheckListener(private val item: NotificationMessage) : View.OnClickListener {

    override fun onClick(v: View) {
        // By the time onClick runs, isChecked already holds the state after the tap. The view must
        // be a CheckBox, or the cast throws ClassCastException.
        if ((v as CheckBox).isChecked) {
            MessageRepository.updateFlag(AppDatabase.getInstance(AppContext.get()),true, item.id.toInt())

        } else {
            MessageRepository.updateFlag(AppDatabase.getInstance(AppContext.get()),false, item.id.toInt())
        }
    }
}
