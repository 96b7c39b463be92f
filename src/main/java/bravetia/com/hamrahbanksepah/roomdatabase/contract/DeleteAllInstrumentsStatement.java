/*
 * Room shared statement that empties the instruments table. InstrumentDaoImpl builds one in its
 * constructor and keeps it, and Room compiles the SQL once for reuse.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllInstrumentsStatement extends SharedSQLiteStatement {
  final InstrumentDaoImpl dao;

  DeleteAllInstrumentsStatement(final InstrumentDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM instruments";
  }
}
