package bravetia.com.hamrahbanksepah.roomdatabase.card;

import androidx.room.RoomDatabase;

class CardUpdateAdapter extends androidx.room.b_2<CardList> {
    final CardDaoImpl dao;

    CardUpdateAdapter(CardDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // The fifth placeholder is the row's current uid. A constraint conflict aborts the
        // statement.
        return "UPDATE OR ABORT `card_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
    }
}
