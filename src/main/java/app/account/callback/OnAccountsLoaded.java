package app.account.callback;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.othercard.AccountEntity;

public interface OnAccountsLoaded {

    /**
     * Receives the AccountEntity list once the accounts have been loaded.
     */
    void onAccountsLoaded(ArrayList<AccountEntity> accountItems);
}
