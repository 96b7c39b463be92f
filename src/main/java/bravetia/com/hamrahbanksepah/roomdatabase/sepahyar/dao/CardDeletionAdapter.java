/*
 * Deletes one sepahyar_card_list row by primary key, binding only the batch's uid into the single
 * placeholder.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CardDeletionAdapter extends EntityDeletionOrUpdateAdapter<CardBatch> {

    final CardDaoImpl dao;

    CardDeletionAdapter(CardDaoImpl cardDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = cardDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `sepahyar_card_list` WHERE `uid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CardBatch value) {
        // Other fields are ignored, so a stale CardBatch still deletes by uid.
        stmt.bindString(1, value.getUid());
    }
}
