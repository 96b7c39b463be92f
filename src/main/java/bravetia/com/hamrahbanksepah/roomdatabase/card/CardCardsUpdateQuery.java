/*
 * Holds a reusable Room statement that replaces the cards column of one card_list row, taking the
 * new value first and the uid second.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.card;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CardCardsUpdateQuery extends SharedSQLiteStatement {
    final CardDaoImpl dao;

    CardCardsUpdateQuery(CardDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE card_list SET cards= ? where uid = ?";
    }
}
