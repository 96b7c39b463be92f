/*
 * Holds a reusable Room statement that deletes every row of other_destination_card_list. It has no
 * placeholders, and CardDaoImpl creates one per DAO instance.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CardClearQuery extends SharedSQLiteStatement {
  final CardDaoImpl dao;

  CardClearQuery(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM other_destination_card_list";
  }
}
