package bravetia.com.hamrahbanksepah.roomdatabase.card;

import androidx.room.RoomDatabase;
import androidx.room.j;

class CardDeleteAllQuery extends j {
    final CardDaoImpl dao;

    CardDeleteAllQuery(CardDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // There is no WHERE clause, so every card_list row is deleted.
        return "DELETE FROM card_list";
    }
}
