/*
 * Holds a reusable compiled statement that deletes every row of sepahyar_card_list;
 * SharedSQLiteStatement hands it out through acquire and release.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllCardsStatement extends SharedSQLiteStatement {

    final CardDaoImpl dao;

    DeleteAllCardsStatement(CardDaoImpl cardDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = cardDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM sepahyar_card_list";
    }

}
