/*
 * Room adapter that deletes the instruments row whose uid equals the passed ContractList's uid.
 * Only that key is bound.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class InstrumentDeletionAdapter extends EntityDeletionOrUpdateAdapter<ContractList> {
  final InstrumentDaoImpl dao;

  InstrumentDeletionAdapter(final InstrumentDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `instruments` WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContractList value) {
    // A null uid is bound as NULL, and = never matches NULL in SQL, so nothing is deleted.
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
  }
}
