package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountUpdateAdapter extends androidx.room.b_2<DepositList> {
  final AccountDaoImpl dao;

  AccountUpdateAdapter(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // The fifth placeholder is the uid in WHERE. OR ABORT fails on a constraint clash instead of
    // replacing.
    return "UPDATE OR ABORT `destination_account_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
  }
}
