/*
 * Binds a UidBatch's uid into a Room delete statement that removes the matching
 * other_destination_card_list row. CardDaoImpl owns one instance.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

class CardDeletionAdapter extends EntityDeletionOrUpdateAdapter<UidBatch> {
  final CardDaoImpl dao;

  CardDeletionAdapter(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `other_destination_card_list` WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UidBatch value) {
    // Only the uid fills the single placeholder; the batch's other fields do not affect the
    // delete.
    stmt.bindString(1, value.getUid());
  }
}
