/*
 * Room update adapter that rewrites every column of the instruments row matched by uid. Slot 5 is
 * the WHERE key and repeats the uid bound to slot 1, so the uid itself stays the same. OR ABORT
 * stops the statement and undoes its changes on a constraint violation.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class InstrumentUpdateAdapter extends EntityDeletionOrUpdateAdapter<ContractList> {
  final InstrumentDaoImpl dao;

  InstrumentUpdateAdapter(final InstrumentDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `instruments` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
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
    if (value.getStatus() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getStatus());
    }
    final String _tmp;
    // Cards go through the same converters as the insertion adapter, so the stored text keeps one
    // format.
    _tmp = dao.converters.toJsonSettings(value.getContracts());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
    // A null uid binds NULL here, and uid = NULL matches no row, so nothing is updated.
    if (value.getUid() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUid());
    }
  }
}
