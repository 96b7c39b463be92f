/*
 * Deletes one account_list row, located by binding only the entity's uid to the single
 * placeholder.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class AccountDeletionAdapter extends EntityDeletionOrUpdateAdapter<AccountList> {
    final AccountDaoImpl dao;

    AccountDeletionAdapter(AccountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `account_list` WHERE `uid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AccountList value) {
        // The other fields are not bound because uid alone identifies the row.
        stmt.bindString(1, value.getUid());
    }
}
