/*
 * Room insertion adapter that writes all four instruments columns from a ContractList, storing the
 * contract list as text made by the DAO's shared converters. With OR REPLACE, a row that clashes
 * on a unique key is replaced instead of the insert failing.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class InstrumentInsertionAdapter extends EntityInsertionAdapter<ContractList> {
  final InstrumentDaoImpl dao;

  InstrumentInsertionAdapter(final InstrumentDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `instruments`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContractList value) {
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
    if (value.getUserId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUserId());
    }
    // status is a nullable Integer. null becomes SQL NULL; otherwise the value is widened to long.
    if (value.getStatus() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getStatus());
    }

    final String _tmp;
    // Reached through the dao field, so writing and reading use the same converters object.
    _tmp = dao.converters.toJsonSettings(value.getContracts());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
  }
}
