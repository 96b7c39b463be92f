package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class CardDeletionAdapter extends androidx.room.b_2<BeneficiaryList> {
  final CardDaoImpl dao;

  CardDeletionAdapter(CardDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // Only uid picks the row, so all rows with that uid go.
    return "DELETE FROM `destination_card_list` WHERE `uid` = ?";
  }
}
