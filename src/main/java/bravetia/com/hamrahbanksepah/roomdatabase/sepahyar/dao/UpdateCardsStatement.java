/*
 * Holds a reusable statement that replaces only the cards text of the row with a given uid;
 * callers bind cards first, then uid.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateCardsStatement extends SharedSQLiteStatement {

    final CardDaoImpl dao;

    UpdateCardsStatement(CardDaoImpl cardDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = cardDaoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE sepahyar_card_list SET cards= ? where uid = ?";
    }

}
