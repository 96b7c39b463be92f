/*
 * Clicking removes the message with the IdHolder's identifier from the app database, then
 * dismisses the activity's delete dialog, which must be non-null at that point.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.AppContext
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.events.IdHolder

internal class MessageDeleteClickListener(private val activity: MessagesActivity, private val item : IdHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        MessageRepository.removeMessage(AppDatabase.getInstance(AppContext.get()), item.identifier)
        activity.deleteDialog!!.dismiss()
    }
}
