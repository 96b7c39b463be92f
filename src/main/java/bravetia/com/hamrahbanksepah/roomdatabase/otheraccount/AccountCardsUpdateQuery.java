/*
 * Holds a reusable Room statement that overwrites the cards text of one
 * other_destination_account_list row, matched by uid. AccountDaoImpl creates one per DAO instance.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AccountCardsUpdateQuery extends SharedSQLiteStatement {
  final AccountDaoImpl dao;

  AccountCardsUpdateQuery(AccountDaoImpl accountDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = accountDaoImpl;
  }

  @Override
  public String createQuery() {
    // Placeholder 1 takes the new cards text and placeholder 2 the uid to match.
    return "UPDATE other_destination_account_list SET cards= ? where uid = ?";
  }
}
