package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import a.l.a.f_2;

import androidx.room.RoomDatabase;
import androidx.room.c_2;

class AccountInsertionAdapter extends c_2<CardListRecord> {
  final AccountDaoImpl dao;

  AccountInsertionAdapter(AccountDaoImpl accountDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = accountDaoImpl;
  }

  @Override
  public String c() {
    // INSERT OR REPLACE means a conflicting existing row is replaced instead of the insert
    // failing.
    return "INSERT OR REPLACE INTO `other_destination_account_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
  }

  @Override
  public void a(f_2 stmt, CardListRecord value) {
    if (value.getUid() == null) {
      stmt.a(1);
    } else {
      stmt.a(1, value.getUid());
    }
    if (value.getName() == null) {
      stmt.a(2);
    } else {
      stmt.a(2, value.getName());
    }
    if (value.getCode() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, value.getCode());
    }
    final String _tmp;
    _tmp = dao.converters.toJsonTransactions(value.getItems());
    if (_tmp == null) {
      stmt.a(4);
    } else {
      stmt.a(4, _tmp);
    }
  }
}
