package bravetia.com.hamrahbanksepah.roomdatabase.account;

import androidx.room.RoomDatabase;

class AccountDeletionAdapter extends androidx.room.b_2<AccountList> {
    final AccountDaoImpl dao;

    AccountDeletionAdapter(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // Rows are matched by uid alone. Other columns are not compared.
        return "DELETE FROM `account_list` WHERE `uid` = ?";
    }
}
