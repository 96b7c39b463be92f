package bravetia.com.hamrahbanksepah.roomdatabase.account;

import a.l.a.f_2;

import androidx.room.RoomDatabase;

class AccountInsertionAdapter extends androidx.room.c_2<AccountList> {
    final AccountDaoImpl dao;

    AccountInsertionAdapter(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // Binding positions 1 to 4 follow this column order. A row that clashes on a unique key is
        // replaced, not rejected.
        return "INSERT OR REPLACE INTO `account_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
    }

    @Override
    public void a(f_2 stmt, bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList entity) {
        if (entity.getUid() == null) {
            stmt.a(1);
        } else {
            stmt.a(1, entity.getUid());
        }
        if (entity.getUserId() == null) {
            stmt.a(2);
        } else {
            stmt.a(2, entity.getUserId());
        }
        if (entity.getStatus() == null) {
            stmt.a(3);
        } else {
            stmt.a(3, entity.getStatus().intValue());
        }
        final String _tmp;
        // The account list is stored as text in the cards column. getAll and the lookup read it
        // back with parseAccounts, so both must agree on the format.
        _tmp = this.dao.converters.toJsonAccounts(entity.getAccounts());
        if (_tmp == null) {
            stmt.a(4);
        } else {
            stmt.a(4, _tmp);
        }
    }
}
