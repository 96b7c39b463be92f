/*
 * Declares listing, inserting and uid-plus-active lookup of stored CardListRecord entries.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import java.util.List;

public interface AccountDao {
    List<CardListRecord> getAll();

    void insert(CardListRecord accountList);

    CardListRecord findByUidAndActive(String uid, int active);

}
