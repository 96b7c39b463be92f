/*
 * Binds a CardListRecord's uid into a Room delete statement so that the matching
 * other_destination_account_list row is removed. AccountDaoImpl owns one instance.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

class AccountDeletionAdapter extends EntityDeletionOrUpdateAdapter<CardListRecord> {
  final AccountDaoImpl dao;

  AccountDeletionAdapter(AccountDaoImpl accountDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = accountDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `other_destination_account_list` WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CardListRecord value) {
    // Only the uid is bound, to the single placeholder; the record's other fields play no part in
    // the delete.
    stmt.bindString(1, value.getUid());
  }
}
