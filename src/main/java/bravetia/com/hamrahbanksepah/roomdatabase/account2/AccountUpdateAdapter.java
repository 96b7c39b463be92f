/*
 * Supplies Room with an update statement that rewrites all four columns of the
 * destination_account_list row matching a uid. It binds a DepositList into five placeholders.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountUpdateAdapter extends EntityDeletionOrUpdateAdapter<DepositList> {
  final AccountDaoImpl dao;

  AccountUpdateAdapter(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // OR ABORT stops this statement and undoes its own changes if it breaks a constraint.
    return "UPDATE OR ABORT `destination_account_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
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
    _tmp = this.dao.converter.toJsonTransactions(value.getItems());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
    // Placeholder 5 is the WHERE key and holds the same uid as placeholder 1. The row is matched
    // by that uid and keeps it.
    stmt.bindString(5, value.getUid());
  }
}
