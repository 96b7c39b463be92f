/*
 * Shared statement that deletes the message rows whose message_id equals the bound value.
 * MessageDaoImpl.delete binds that id and runs it.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MessageDeleteStatement extends SharedSQLiteStatement {
  final MessageDaoImpl dao;

  MessageDeleteStatement(final MessageDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM message where message_id = ?";
  }
}
