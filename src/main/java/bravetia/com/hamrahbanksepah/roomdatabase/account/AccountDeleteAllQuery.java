/*
 * Provides a reusable Room statement that removes every row of account_list at once and takes no
 * arguments.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AccountDeleteAllQuery extends SharedSQLiteStatement {
    final AccountDaoImpl dao;

    AccountDeleteAllQuery(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM account_list";
    }
}
