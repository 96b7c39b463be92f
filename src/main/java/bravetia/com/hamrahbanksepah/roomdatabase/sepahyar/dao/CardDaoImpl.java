/*
 * Runs the card queries against sepahyar_card_list for a RoomDatabase. Reads map each cursor row
 * to a CardBatch, turning the cards text into objects through CardListConverter, and release the
 * pooled query in finally. insert wraps the insertion adapter in a transaction. The helper
 * adapters and statements receive this object so they can reuse its converter.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.CardListConverter;

public final class CardDaoImpl implements CardDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCardInfoModel;
    private final EntityInsertionAdapter __insertionAdapterOfCardInfoModel;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCardInfoModel;
    /**
     * One converter is shared by the reads here and by the insertion and update adapters through
     * dao.converter, so the JSON that is written and the JSON that is read stay in the same
     * format.
     */
    final CardListConverter converter = new CardListConverter();
    private final SharedSQLiteStatement updateCardsStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public CardDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCardInfoModel = new CardInsertionAdapter(this, database);
        this.__deletionAdapterOfCardInfoModel = new CardDeletionAdapter(this, database);
        this.__updateAdapterOfCardInfoModel = new CardUpdateAdapter(this, database);
        this.updateCardsStatement = new UpdateCardsStatement(this, database);
        this.deleteAllStatement = new DeleteAllCardsStatement(this, database);
    }

    @Override
    public List<CardBatch> getAll() {

        // Acquired from Room's pool with zero arguments; the finally block releases it after the
        // cursor is closed.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM sepahyar_card_list", 0);
        Cursor query = this.__db.query(statement);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("user_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("isActive");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("cards");
            // getCount sizes the list up front; an empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Constructor arguments follow column order uid, user_id, isActive, cards; a NULL
                // isActive becomes a null Integer rather than 0.
                arrayList.add(new CardBatch(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3)), this.converter.fromJson(query.getString(columnIndexOrThrow4))));
            }
            return arrayList;
        } finally {

            query.close();
            statement.release();
        }
    }

    @Override
    public void insert(CardBatch cardInfoModel) {
        // INSERT OR REPLACE overwrites any row with the same uid. The transaction commits only if
        // setTransactionSuccessful is reached, so a failure while binding rolls the write back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCardInfoModel.insert(cardInfoModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CardBatch findByUidAndActive(String uid, int isActive) {
        CardBatch cardInfoModel;
        // uid is matched exactly. isActive is matched
        // through LIKE by its text form.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM sepahyar_card_list where uid = ? AND isActive LIKE ?", 2);
        // A null uid binds NULL. NULL = anything is never true, so the method returns null.
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uid);
        }
        // Binds the int as an integer. For example, 1 is compared as '1', which matches a stored 1
        // but not a NULL isActive.
        statement.bindLong(2, (long) isActive);
        Cursor query = this.__db.query(statement);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("user_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("isActive");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("cards");
            // Only the first row is read; uid is the primary key, so at most one row can match.
            if (query.moveToFirst()) {
                cardInfoModel = new CardBatch(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3)), this.converter.fromJson(query.getString(columnIndexOrThrow4)));
            } else {
                // No matching row yields null instead of throwing.
                cardInfoModel = null;
            }
            return cardInfoModel;
        } finally {

            query.close();
            statement.release();
        }
    }
}
