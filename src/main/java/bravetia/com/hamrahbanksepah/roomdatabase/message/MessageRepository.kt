/*
 * Stores, updates, lists and deletes Message2 entries through the notification DAO of an
 * AppDatabase that each call passes in. The object itself holds no database reference. addMessage
 * goes through addAndReload, which inserts the message and then reads all messages again.
 * deleteMessage deletes by id, posts a RefreshEvent on the default EventBus so subscribers can
 * reload, and then returns the messages that remain.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message

import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.RefreshEvent

object MessageRepository {

    private val TAG: String = MessageRepository::class.java.name

    private fun insertMessage(database: AppDatabase, message: Message2): Message2 {
        database.getNotificationDao().insertAll(message)
        return message
    }

    fun addMessage(db: AppDatabase, message: Message2) {
        addAndReload(db, message)
    }

    fun removeMessage(db: AppDatabase, messageId: String) {
        deleteMessage(db, messageId)
    }

    private fun addAndReload(database: AppDatabase, message: Message2) {
        insertMessage(database, message)
        // the reloaded list is not used
        database.getNotificationDao().all
    }

    fun updateState(db: AppDatabase, state: String, i: Int) {
        db.getNotificationDao().updateMessageState(state, i)
    }

    fun updateFlag(db: AppDatabase, b: Boolean?, i: Int) {
        // A null b throws NullPointerException here, before the DAO is called.
        db.getNotificationDao().updateCheckState(b!!, i)
    }

    fun getMessages(db: AppDatabase): List<Message2> {
        return db.getNotificationDao().all
    }

    fun deleteMessage(db: AppDatabase, messageId: String): List<Message2> {
        db.getNotificationDao().delete(messageId)
        val event = RefreshEvent()
        EventBus.getDefault().post(event)
        return db.getNotificationDao().all
    }
}
