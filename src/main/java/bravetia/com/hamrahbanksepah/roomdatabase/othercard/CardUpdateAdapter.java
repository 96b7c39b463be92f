package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import androidx.room.RoomDatabase;
import androidx.room.b_2;

class CardUpdateAdapter extends b_2<UidBatch> {
  final CardDaoImpl dao;

  CardUpdateAdapter(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String c() {
    // Five placeholders: four new column values, then the uid that selects the row; OR ABORT stops
    // on conflict.
    return "UPDATE OR ABORT `other_destination_card_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
  }
}
