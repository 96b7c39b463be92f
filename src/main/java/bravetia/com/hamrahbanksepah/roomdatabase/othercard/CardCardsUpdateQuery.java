/*
 * Holds a reusable Room statement that overwrites the cards text of one
 * other_destination_card_list row, matched by uid. CardDaoImpl creates one per DAO instance.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CardCardsUpdateQuery extends SharedSQLiteStatement {
  final CardDaoImpl dao;

  CardCardsUpdateQuery(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String createQuery() {
    // Placeholder 1 takes the new cards text and placeholder 2 the uid to match.
    return "UPDATE other_destination_card_list SET cards= ? where uid = ?";
  }
}
