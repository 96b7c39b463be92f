/*
 * Shared statement that sets message_state on the rows with a given message_id.
 * MessageDaoImpl.updateMessageState binds the state text, or NULL, to slot 1 and the id to slot 2.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MessageStateUpdateStatement extends SharedSQLiteStatement {
  final MessageDaoImpl dao;

  MessageStateUpdateStatement(final MessageDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE message SET message_state= ? WHERE message_id = ?";
  }
}
