package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class AccountInsertionAdapter extends androidx.room.c_2<DepositList> {
  final AccountDaoImpl dao;

  AccountInsertionAdapter(AccountDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // OR REPLACE means a row conflicting on a unique column is overwritten instead of making the
    // insert fail.
    return "INSERT OR REPLACE INTO `destination_account_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
  }

  @Override
  public void a(a.l.a.f_2 stmt, DepositList value) {
    if (value.getUid() == null) {
      stmt.a(1);
    } else {
      stmt.a(1, value.getUid());
    }
    if (value.getUserId() == null) {
      stmt.a(2);
    } else {
      stmt.a(2, value.getUserId());
    }
    if (value.getStatus() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, value.getStatus().intValue());
    }
    String _tmp;
    // The whole card list is stored as one string in the cards column.
    _tmp = this.dao.converter.toJsonTransactions(value.getItems());
    if (_tmp == null) {
      stmt.a(4);
    } else {
      stmt.a(4, _tmp);
    }
  }
}
