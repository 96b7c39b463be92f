/*
 * Deletes one card_list row, located by binding only the entity's uid to the single placeholder.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.card;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CardDeletionAdapter extends EntityDeletionOrUpdateAdapter<CardList> {
    final CardDaoImpl dao;

    CardDeletionAdapter(CardDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `card_list` WHERE `uid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CardList value) {
        // No other field is bound because uid alone selects the row.
        stmt.bindString(1, value.getUid());
    }
}
