/*
 * Holds a reusable statement that empties destination_card_list. It has no placeholders, so it
 * needs no binding before it runs.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class CardClearQuery extends SharedSQLiteStatement {
  final CardDaoImpl dao;

  CardClearQuery(CardDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM destination_card_list";
  }
}
