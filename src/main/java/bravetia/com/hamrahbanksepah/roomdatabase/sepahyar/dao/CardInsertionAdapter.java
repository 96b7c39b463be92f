/*
 * Binds a CardBatch into an upsert on sepahyar_card_list; Room compiles createQuery once and calls
 * bind for each entity inserted.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CardInsertionAdapter extends EntityInsertionAdapter<CardBatch> {

    final CardDaoImpl dao;

    CardInsertionAdapter(CardDaoImpl cardDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = cardDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, CardBatch cardInfoModel) {

        if (cardInfoModel.getUid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, cardInfoModel.getUid());
        }

        // Bind indexes follow the column list in createQuery, so getName fills user_id and getCode
        // fills isActive.
        if (cardInfoModel.getName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, cardInfoModel.getName());
        }

        if (cardInfoModel.getCode() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            // The Integer is widened to long; a null code stores NULL, not 0.
            supportSQLiteStatement.bindLong(3, cardInfoModel.getCode().intValue());
        }

        // cards is stored as the converter's JSON text; a null result stores NULL.
        String json = this.dao.converter.toJson(cardInfoModel.getCards());
        if (json == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, json);
        }

    }

    @Override
    public String createQuery() {
        // OR REPLACE turns a duplicate uid into a replacement of the old row rather than a
        // constraint error.
        return "INSERT OR REPLACE INTO `sepahyar_card_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
    }

}
