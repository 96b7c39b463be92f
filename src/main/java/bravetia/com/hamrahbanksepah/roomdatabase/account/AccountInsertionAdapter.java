/*
 * Binds the four fields of an AccountList to an INSERT OR REPLACE statement, so writing a row
 * whose uid already exists replaces it instead of failing.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

class AccountInsertionAdapter extends EntityInsertionAdapter<AccountList> {
    final AccountDaoImpl dao;

    AccountInsertionAdapter(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `account_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList entity) {
        // Each nullable field is bound as SQL NULL rather than passed to bindString or bindLong.
        if (entity.getUid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entity.getUid());
        }
        if (entity.getUserId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getUserId());
        }
        if (entity.getStatus() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, entity.getStatus().intValue());
        }
        final String _tmp;
        // The account list is stored as one text column through the DAO's converter; a null result
        // is stored as NULL.
        _tmp = this.dao.converters.toJsonAccounts(entity.getAccounts());
        if (_tmp == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmp);
        }
    }
}
