/*
 * Holds a reusable Room statement that overwrites the cards column of one account_list row, taking
 * the new cards value first and the uid second.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AccountCardsUpdateQuery extends SharedSQLiteStatement {
    final AccountDaoImpl dao;

    AccountCardsUpdateQuery(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE account_list SET cards= ? where uid = ?";
    }
}
