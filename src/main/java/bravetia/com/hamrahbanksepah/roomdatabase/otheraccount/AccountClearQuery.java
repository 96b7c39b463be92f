/*
 * Holds a reusable Room statement that deletes every row of other_destination_account_list. It has
 * no placeholders to bind, and AccountDaoImpl creates one per DAO instance.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AccountClearQuery extends SharedSQLiteStatement {
  final AccountDaoImpl dao;

  AccountClearQuery(AccountDaoImpl accountDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = accountDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM other_destination_account_list";
  }
}
