/*
 * Holds a reusable SQL statement that replaces the cards column of one destination_card_list row.
 * The new cards value is bound to the first placeholder and the uid to the second.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class CardCardsUpdateQuery extends SharedSQLiteStatement {
  final CardDaoImpl dao;

  CardCardsUpdateQuery(CardDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE destination_card_list SET cards= ? where uid = ?";
  }
}
