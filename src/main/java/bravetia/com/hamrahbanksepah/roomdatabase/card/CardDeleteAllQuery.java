/*
 * Provides a reusable Room statement that clears every row of card_list at once and takes no
 * arguments.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.card;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CardDeleteAllQuery extends SharedSQLiteStatement {
    final CardDaoImpl dao;

    CardDeleteAllQuery(CardDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM card_list";
    }
}
