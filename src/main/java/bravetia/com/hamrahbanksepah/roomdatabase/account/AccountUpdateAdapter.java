/*
 * Rewrites every column of an existing account_list row, found by the entity's own uid; OR ABORT
 * stops the statement on a constraint conflict.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class AccountUpdateAdapter extends EntityDeletionOrUpdateAdapter<AccountList> {
    final AccountDaoImpl dao;

    AccountUpdateAdapter(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `account_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AccountList value) {
        if (value.getUid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getUid());
        }
        if (value.getUserId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getUserId());
        }
        if (value.getStatus() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.getStatus().intValue());
        }
        final String _tmp;
        // cards is serialized through the DAO's shared converter, the same way the insertion
        // adapter stores it.
        _tmp = this.dao.converters.toJsonAccounts(value.getAccounts());
        if (_tmp == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmp);
        }
        // The fifth placeholder is the WHERE uid, so the row is matched by the same uid written
        // into column one; if no row has that uid, nothing changes.
        stmt.bindString(5, value.getUid());
    }
}
