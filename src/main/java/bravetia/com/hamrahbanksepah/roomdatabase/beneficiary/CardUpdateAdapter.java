package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class CardUpdateAdapter extends androidx.room.b_2<BeneficiaryList> {
  final CardDaoImpl dao;

  CardUpdateAdapter(CardDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // The fifth placeholder is the uid in WHERE. OR ABORT fails on a constraint clash instead of
    // replacing.
    return "UPDATE OR ABORT `destination_card_list` SET `uid` = ?,`user_id` = ?,`isActive` = ?,`cards` = ? WHERE `uid` = ?";
  }
}
