/*
 * Declares storing, listing and single-row lookup of card_list records.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.card;

import java.util.List;

public interface CardDao {

    void insert(CardList card);

    List<CardList> getAll();

    CardList findByUidAndIsActive(String uid, int isActive);

}
