/*
 * Rewrites every column of the row whose uid matches the given CardBatch. It binds the same four
 * values as the insertion adapter, plus the key for the WHERE clause.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CardUpdateAdapter extends EntityDeletionOrUpdateAdapter<CardBatch> {

    final CardDaoImpl dao;

    CardUpdateAdapter(CardDaoImpl cardDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = cardDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and raise an error.
        return "UPDATE OR ABORT `sepahyar_card_list` SET `uid` = ?,`user_id` = ?,`isActive` " +
                "= ?," + "`cards` = ? WHERE `uid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CardBatch value) {
        if (value.getUid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.getCode().intValue());
        }
        String json = this.dao.converter.toJson(value.getCards());
        if (json == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, json);
        }
        // Placeholder 5 is the WHERE key; it is the same uid as placeholder 1, so the key itself
        // does not change.
        stmt.bindString(5, value.getUid());
    }
}
