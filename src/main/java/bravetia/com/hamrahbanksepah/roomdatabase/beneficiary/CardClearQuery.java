package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import androidx.room.RoomDatabase;
import androidx.room.j;

@SuppressWarnings({"unchecked", "deprecation"})
class CardClearQuery extends j {
  final CardDaoImpl dao;

  CardClearQuery(CardDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    // With no WHERE clause, this empties the whole table for every user.
    return "DELETE FROM destination_card_list";
  }
}
