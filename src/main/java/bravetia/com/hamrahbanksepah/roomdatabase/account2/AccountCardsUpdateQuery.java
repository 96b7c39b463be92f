/*
 * Holds a reusable SQL statement that rewrites the cards column of one destination_account_list
 * row. The new cards value is bound to the first placeholder and the uid to the second.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountCardsUpdateQuery extends SharedSQLiteStatement {
  final AccountDaoImpl dao;

  AccountCardsUpdateQuery(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE destination_account_list SET cards= ? where uid = ?";
  }
}
