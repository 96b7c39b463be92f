/*
 * Flips the active flag of one account row in the adapter's request list, saves the whole list
 * through the addAccountToDb callback's onItemsLoaded, then redraws only that row.
 */
package app.account.adapter;

import android.view.View;
import android.widget.Toast;

import common.ui.toast.ToastMaker;

import app.AppContext;

import bravetia.com.hamrahbanksepah.R;

final class AccountToggleListener implements View.OnClickListener {
    final EditMyAccountAdapter outer;
    final int position;

    AccountToggleListener(EditMyAccountAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
       // When the adapter's static check on the request list returns true, the row is flipped in
       // either direction with no further test.
       if(EditMyAccountAdapter.checkHasMultipleVisible(this.outer, this.outer.getRequestItems())) {
        this.outer.getRequestItems().get(this.position).setActive(!this.outer.getRequestItems().get(this.position).getActive());
        this.outer.getAddAccountToDb().onItemsLoaded(this.outer.getRequestItems());
        // The list is saved before the row is redrawn; the position used is the one fixed when
        // this listener was built.
        this.outer.notifyItemChanged(this.position);
     }else {

           // otherwise only an inactive item may be toggled
           if(!this.outer.getRequestItems().get(this.position).getActive()) {
               this.outer.getRequestItems().get(this.position).setActive(!this.outer.getRequestItems().get(this.position).getActive());
               this.outer.getAddAccountToDb().onItemsLoaded(this.outer.getRequestItems());
               this.outer.notifyItemChanged(this.position);
           }else {
               // Refused case: the row is active and the check returned false, so nothing is
               // changed or saved and a long toast with the account warning string is shown.
               ToastMaker.makeText(AppContext.get(),
                       AppContext.get().getString(R.string.avalable_account_number_warning),
                       Toast.LENGTH_LONG).show();

           }
       }
    }
}
