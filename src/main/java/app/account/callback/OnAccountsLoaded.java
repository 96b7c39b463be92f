package app.account.callback;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity;

public interface OnAccountsLoaded {

    /**
     * Receives the CardEntity list once the accounts have been loaded.
     */
    void onAccountsLoaded(ArrayList<CardEntity> accountItems);
}
