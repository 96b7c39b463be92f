/*
 * Rewrites a stored other_destination_card_list row from a UidBatch, setting all four columns and
 * finding the row by the batch's uid. Under UPDATE OR ABORT, a constraint clash aborts the
 * statement.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

class CardUpdateAdapter extends EntityDeletionOrUpdateAdapter<UidBatch> {
  final CardDaoImpl dao;

  CardUpdateAdapter(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `other_destination_card_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UidBatch value) {
    // Placeholders 1 to 4 take the new values, in the same order and with the same null handling
    // as the insertion adapter.
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getCode() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getCode());
    }
    final String _tmp;
    _tmp = dao.converters.toJsonThemes(value.getItems());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
    // Placeholder 5 is the WHERE key and reuses the batch's uid, so the uid column is rewritten
    // with the value it already had.
    stmt.bindString(5, value.getUid());
  }
}
