package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

class CardUpdateAdapter extends EntityDeletionOrUpdateAdapter<CardBatch> {

    final CardDaoImpl dao;

    CardUpdateAdapter(CardDaoImpl cardDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = cardDaoImpl;
    }

    @Override
    public String createQuery() {
        // There are five parameters; the last is the uid of the row to change. With OR ABORT, a
        // uid conflict undoes the statement.
        return "UPDATE OR ABORT `sepahyar_card_list` SET `uid` = ?,`user_id` = ?,`isActive` " +
                "= ?," + "`cards` = ? WHERE `uid` = ?";
    }

}
