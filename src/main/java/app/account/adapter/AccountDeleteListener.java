package app.account.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem;

/**
 * Row delete handler for one account; the CardItem is captured when the row is bound.
 */
final class AccountDeleteListener implements View.OnClickListener {
    final EditAccountAdapter outer;
    final CardItem account;

    AccountDeleteListener(EditAccountAdapter outer, CardItem account) {
        this.outer = outer;
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        // Sends the captured item's account number, converted with String.valueOf, to the adapter's delete
        // callback.
        this.outer.getDeleteAccount().delete(String.valueOf(this.account.getAccountNumber()));
    }
}
