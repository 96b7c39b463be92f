/*
 * Room shared statement that overwrites the cards column of the instruments row with a given uid.
 * Callers bind the cards text to slot 1 and the uid to slot 2.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class InstrumentCardsUpdateStatement extends SharedSQLiteStatement {
  final InstrumentDaoImpl dao;

  InstrumentCardsUpdateStatement(final InstrumentDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE instruments SET cards= ? where uid = ?";
  }
}
