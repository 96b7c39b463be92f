/*
 * Room insertion adapter that writes one Message2 per call into all ten message columns. With OR
 * ABORT, a constraint clash fails the insert and undoes that statement, leaving the caller's
 * transaction to decide about the rest.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class MessageInsertionAdapter extends EntityInsertionAdapter<Message2> {
  final MessageDaoImpl dao;

  MessageInsertionAdapter(final MessageDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns a uid of 0 into NULL, so a Message2 whose uid was never set stores NULL
    // rather than 0. Any other uid, for example 7, is stored as given.
    return "INSERT OR ABORT INTO `message`(`uid`,`message_id`,`message_title`,`message_body`,`message_sub_title`,`message_req_date`,`message_req_time`,`message_type`,`message_state`,`check_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Message2 value) {
    // uid is a primitive int, so it is always bound as a number and needs none of the null checks
    // the other fields use.
    stmt.bindLong(1, value.getUid());
    if (value.getMessageId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getMessageId());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTitle());
    }
    if (value.getBody() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getBody());
    }
    if (value.getSubTitle() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getSubTitle());
    }
    if (value.getReqDate() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getReqDate());
    }
    if (value.getReqTime() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getReqTime());
    }
    if (value.getType() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getType());
    }
    if (value.getState() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getState());
    }
    final Integer _tmp;
    // check_state uses the same encoding that getAll decodes: null stays NULL, true becomes 1 and
    // false becomes 0.
    if (value.getCheckState() == null) {
      _tmp = null;
    } else {
      _tmp = value.getCheckState() ? 1 : 0;
    }
    if (_tmp == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, _tmp);
    }
  }
}
