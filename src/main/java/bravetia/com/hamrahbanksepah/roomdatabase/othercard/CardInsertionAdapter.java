package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import a.l.a.f_2;

import androidx.room.RoomDatabase;
import androidx.room.c_2;

class CardInsertionAdapter extends c_2<UidBatch> {
  final CardDaoImpl dao;

  CardInsertionAdapter(CardDaoImpl cardDaoImpl, RoomDatabase __db) {
    super(__db);
    this.dao = cardDaoImpl;
  }

  @Override
  public String c() {
    // INSERT OR REPLACE means a conflicting existing row is replaced instead of the insert
    // failing.
    return "INSERT OR REPLACE INTO `other_destination_card_list`(`uid`,`user_id`,`isActive`,`cards`) VALUES (?,?,?,?)";
  }

  @Override
  public void a(f_2 stmt, UidBatch value) {
    if (value.getUid() == null) {
      stmt.a(1);
    } else {
      stmt.a(1, value.getUid());
    }
    if (value.getName() == null) {
      stmt.a(2);
    } else {
      stmt.a(2, value.getName());
    }
    if (value.getCode() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, value.getCode());
    }
    final String _tmp;
    _tmp = dao.converters.toJsonThemes(value.getItems());
    if (_tmp == null) {
      stmt.a(4);
    } else {
      stmt.a(4, _tmp);
    }
  }
}
