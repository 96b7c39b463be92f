/*
 * Room-style data access for the message table, built on one RoomDatabase. The constructor creates
 * an insertion adapter and three shared statements, each compiled once and reused. The delete and
 * update methods acquire their statement, bind arguments and run it inside a transaction; in
 * finally they end the transaction and then release the statement. getAll maps each row onto a
 * fresh Message2 through its setters.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MessageDaoImpl implements MessageDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter __insertionAdapterOfMessage2;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCheckState;

  public MessageDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfMessage2 = new MessageInsertionAdapter(this, database);
    this.__preparedStmtOfDelete = new MessageDeleteStatement(this, database);
    this.__preparedStmtOfUpdateMessageState = new MessageStateUpdateStatement(this, database);
    this.__preparedStmtOfUpdateCheckState = new MessageCheckStateUpdateStatement(this, database);
  }

  @Override
  public void insertAll(final Message2... message) {
    database.beginTransaction();
    try {
      __insertionAdapterOfMessage2.insert(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final String messageId) {
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and message_id = NULL matches no row, so nothing is deleted.
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      // The count of deleted rows is discarded, because delete returns nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Message2> getAll() {
    final String _sql = "SELECT * FROM message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("message_title");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("message_body");
      final int _cursorIndexOfSubTitle = _cursor.getColumnIndexOrThrow("message_sub_title");
      final int _cursorIndexOfReqDate = _cursor.getColumnIndexOrThrow("message_req_date");
      final int _cursorIndexOfReqTime = _cursor.getColumnIndexOrThrow("message_req_time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("message_state");
      // Column indexes are resolved once before the loop. A missing column throws before any row
      // is read.
      final int _cursorIndexOfCheckState = _cursor.getColumnIndexOrThrow("check_state");
      final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message2 _item;
        _item = new Message2();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        _item.setSubTitle(_tmpSubTitle);
        final String _tmpReqDate;
        _tmpReqDate = _cursor.getString(_cursorIndexOfReqDate);
        _item.setReqDate(_tmpReqDate);
        final String _tmpReqTime;
        _tmpReqTime = _cursor.getString(_cursorIndexOfReqTime);
        _item.setReqTime(_tmpReqTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final Boolean _tmpCheckState;
        final Integer _tmp;
        // check_state goes through a nullable Integer so that NULL stays null. Any nonzero value,
        // such as 2, reads as true, and 0 reads as false.
        if (_cursor.isNull(_cursorIndexOfCheckState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCheckState);
        }
        if (_tmp == null) {
          _tmpCheckState = null;
        } else {
          _tmpCheckState = _tmp != 0;
        }
        _item.setCheckState(_tmpCheckState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateMessageState(final String state, final int messageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageState.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      if (state == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, state);
      }
      _argIndex = 2;
      // messageId is bound as an integer, for example 42, against the message_id column.
      _stmt.bindLong(_argIndex, messageId);
      // This is the number of rows changed; it is 0 when no message_id matches, so callers can
      // detect a miss.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      // Returning from try still runs finally, so the transaction is ended, and committed because
      // it was marked successful, before the caller gets the count.
      return _result;
    } finally {
      database.endTransaction();
      __preparedStmtOfUpdateMessageState.release(_stmt);
    }
  }

  @Override
  public int updateCheckState(final boolean state, final int messageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCheckState.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // The boolean is stored as an integer, true as 1 and false as 0, which getAll reads back as
      // nonzero or zero.
      _tmp = state ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, messageId);
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      __preparedStmtOfUpdateCheckState.release(_stmt);
    }
  }
}
