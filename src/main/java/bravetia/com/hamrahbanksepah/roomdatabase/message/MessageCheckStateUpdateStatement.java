/*
 * Shared statement that sets check_state on the rows with a given message_id.
 * MessageDaoImpl.updateCheckState binds 1 or 0 to slot 1 and the id to slot 2.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MessageCheckStateUpdateStatement extends SharedSQLiteStatement {
  final MessageDaoImpl dao;

  MessageCheckStateUpdateStatement(final MessageDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE message SET check_state= ? WHERE message_id = ?";
  }
}
