package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import androidx.room.RoomDatabase;
import androidx.room.b_2;

class AccountDeletionAdapter extends b_2<CardListRecord> {
  final AccountDaoImpl dao;

  AccountDeletionAdapter(AccountDaoImpl accountDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = accountDaoImpl;
  }

  @Override
  public String c() {
    // Removes the row whose uid equals the single placeholder.
    return "DELETE FROM `other_destination_account_list` WHERE `uid` = ?";
  }
}
