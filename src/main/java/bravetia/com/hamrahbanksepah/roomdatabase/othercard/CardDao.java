/*
 * Declares listing, inserting and uid-plus-active lookup of stored UidBatch records.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.othercard;

import java.util.List;

public interface CardDao {
    List<UidBatch> getAll();

    void insert(UidBatch uidBatch);

    UidBatch findByUidAndActive(String uid, int active);
}
