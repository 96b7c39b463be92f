/*
 * Writes a UidBatch into other_destination_card_list through Room's insertion adapter, binding its
 * four fields in column order. Under INSERT OR REPLACE, a row that clashes on a unique key is
 * replaced rather than raising an error.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

class CardInsertionAdapter extends EntityInsertionAdapter<UidBatch> {
  final CardDaoImpl dao;

  CardInsertionAdapter(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `other_destination_card_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UidBatch value) {
    // An absent field is bound as SQL NULL because bindString does not accept a null value.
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
    // The CardEntity list is serialised by the DAO's shared converters, and the DAO's reads turn
    // the text back with parseThemes.
    _tmp = dao.converters.toJsonThemes(value.getItems());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
  }
}
