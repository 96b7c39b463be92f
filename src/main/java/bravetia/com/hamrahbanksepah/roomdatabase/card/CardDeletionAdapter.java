package bravetia.com.hamrahbanksepah.roomdatabase.card;

import androidx.room.RoomDatabase;

class CardDeletionAdapter extends androidx.room.b_2<CardList> {
    final CardDaoImpl dao;

    CardDeletionAdapter(CardDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // Only uid decides which row is removed.
        return "DELETE FROM `card_list` WHERE `uid` = ?";
    }
}
