/*
 * Holds a reusable statement that deletes every row of destination_account_list. It has no
 * placeholders, so nothing needs binding before it runs.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountClearQuery extends SharedSQLiteStatement {
  final AccountDaoImpl dao;

  AccountClearQuery(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM destination_account_list";
  }
}
