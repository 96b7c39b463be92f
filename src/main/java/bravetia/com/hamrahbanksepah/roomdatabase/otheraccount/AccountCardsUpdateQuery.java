package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import androidx.room.RoomDatabase;
import androidx.room.j;

class AccountCardsUpdateQuery extends j {
  final AccountDaoImpl dao;

  AccountCardsUpdateQuery(AccountDaoImpl accountDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = accountDaoImpl;
  }

  @Override
  public String c() {
    // Changes only the cards column; placeholder one is the cards text, two the uid.
    return "UPDATE other_destination_account_list SET cards= ? where uid = ?";
  }
}
