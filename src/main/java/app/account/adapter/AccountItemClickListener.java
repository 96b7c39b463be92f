/*
 * Forwards a tap on a row to the adapter's addAccountToDb callback, passing the adapter's whole
 * request list and the row position captured at construction.
 */
package app.account.adapter;

import android.view.View;

final class AccountItemClickListener implements View.OnClickListener {
    final EditMyAccountAdapter outer;
    final int position;

    AccountItemClickListener(EditMyAccountAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.outer.getAddAccountToDb().onItemsLoadedPage(this.outer.getRequestItems(), this.position);
    }

}
