/*
 * Declares the insert, list-all and lookup operations on stored deposit lists.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import java.util.List;

public interface AccountDao {
    void insert(DepositList deposit);

    List<DepositList> getAll();

    DepositList findByUidAndActive(String uid, int active);
}
