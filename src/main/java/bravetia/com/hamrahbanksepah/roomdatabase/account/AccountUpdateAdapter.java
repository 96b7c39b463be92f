package bravetia.com.hamrahbanksepah.roomdatabase.account;

import androidx.room.RoomDatabase;

class AccountUpdateAdapter extends androidx.room.b_2<AccountList> {
    final AccountDaoImpl dao;

    AccountUpdateAdapter(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // The fifth placeholder picks the row by its current uid. A constraint conflict aborts the
        // statement.
        return "UPDATE OR ABORT `account_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
    }
}
