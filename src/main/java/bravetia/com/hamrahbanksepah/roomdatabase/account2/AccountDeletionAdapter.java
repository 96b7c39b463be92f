/*
 * Supplies Room with the statement that deletes one destination_account_list row by uid. It binds
 * the entity's uid into the single placeholder.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountDeletionAdapter extends EntityDeletionOrUpdateAdapter<DepositList> {
  final AccountDaoImpl dao;

  AccountDeletionAdapter(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `destination_account_list` WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DepositList value) {
    // Only the uid is bound. The entity's other fields play no part in choosing the deleted row.
    stmt.bindString(1, value.getUid());
  }
}
