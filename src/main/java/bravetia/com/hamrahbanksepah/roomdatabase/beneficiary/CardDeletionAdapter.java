/*
 * Supplies Room with the statement that deletes one destination_card_list row by uid. It binds the
 * entity's uid to the only placeholder.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class CardDeletionAdapter extends EntityDeletionOrUpdateAdapter<BeneficiaryList> {
  final CardDaoImpl dao;

  CardDeletionAdapter(CardDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `destination_card_list` WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, BeneficiaryList value) {
    // The delete is keyed solely on uid. The user id, status and beneficiaries are not consulted.
    stmt.bindString(1, value.getUid());
  }
}
