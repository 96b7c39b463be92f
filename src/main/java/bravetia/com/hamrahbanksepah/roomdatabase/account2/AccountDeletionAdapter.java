package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountDeletionAdapter extends androidx.room.b_2<DepositList> {
  final AccountDaoImpl dao;

  AccountDeletionAdapter(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // Only uid picks the row, so every row with that uid is removed.
    return "DELETE FROM `destination_account_list` WHERE `uid` = ?";
  }
}
