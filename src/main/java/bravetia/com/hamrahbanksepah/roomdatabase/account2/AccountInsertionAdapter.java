/*
 * Supplies Room with an insert-or-replace statement for destination_account_list. It binds one
 * DepositList into the four placeholders in column order.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountInsertionAdapter extends EntityInsertionAdapter<DepositList> {
  final AccountDaoImpl dao;

  AccountInsertionAdapter(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, a row that collides on a unique key is deleted and replaced instead of
    // failing the insert.
    return "INSERT OR REPLACE INTO `destination_account_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DepositList value) {
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
    if (value.getUserId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUserId());
    }
    if (value.getStatus() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getStatus().intValue());
    }
    String _tmp;
    // The items list goes through the DAO's shared converter. A null result is stored as SQL NULL,
    // not as text.
    _tmp = this.dao.converter.toJsonTransactions(value.getItems());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
  }
}
