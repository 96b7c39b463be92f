/*
 * Declares storing, listing and single-row lookup of account_list records.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account;

import java.util.List;

public interface AccountDao {

    void insert(AccountList account);

    List<AccountList> getAll();

    AccountList findByUidAndIsActive(String uid, int isClient);
}
