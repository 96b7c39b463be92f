/*
 * Declares listing all card batches, inserting one, and finding one by uid and active flag.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao;

import java.util.List;

public interface CardDao {
    List<CardBatch> getAll();

    void insert(CardBatch cardBatch);

    CardBatch findByUidAndActive(String uid, int isActive);
}
