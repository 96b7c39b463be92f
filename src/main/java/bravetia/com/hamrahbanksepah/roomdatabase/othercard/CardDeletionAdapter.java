package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import androidx.room.RoomDatabase;
import androidx.room.b_2;

class CardDeletionAdapter extends b_2<UidBatch> {
  final CardDaoImpl dao;

  CardDeletionAdapter(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String c() {
    // Removes the row whose uid equals the single placeholder.
    return "DELETE FROM `other_destination_card_list` WHERE `uid` = ?";
  }
}
