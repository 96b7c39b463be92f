package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import androidx.room.RoomDatabase;
import androidx.room.b_2;

class AccountUpdateAdapter extends b_2<CardListRecord> {
  final AccountDaoImpl dao;

  AccountUpdateAdapter(AccountDaoImpl accountDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = accountDaoImpl;
  }

  @Override
  public String c() {
    // Five placeholders: the four new column values, then the uid that selects the row; OR ABORT
    // stops on conflict.
    return "UPDATE OR ABORT `other_destination_account_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
  }
}
