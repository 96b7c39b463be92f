/*
 * Supplies Room with an insert-or-replace statement for destination_card_list. It binds one
 * BeneficiaryList into the four placeholders in column order.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
class CardInsertionAdapter extends EntityInsertionAdapter<BeneficiaryList> {
  final CardDaoImpl dao;

  CardInsertionAdapter(CardDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // OR REPLACE removes any row that collides on a unique key and inserts this one in its place,
    // so the insert does not fail.
    return "INSERT OR REPLACE INTO `destination_card_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, BeneficiaryList value) {
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
    if (value.getUserId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUserId());
    }
    if (value.getStatus() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getStatus().intValue());
    }
    String _tmp;
    // The beneficiaries list is turned to text by the DAO's shared converter. A null result is
    // written as SQL NULL.
    _tmp = this.dao.converter.toJsonInstruments(value.getBeneficiaries());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
  }
}
