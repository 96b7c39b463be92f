package app.account.adapter;

import android.view.View;
import android.widget.Toast;

import common.ui.toast.ToastMaker;

import app.AppContext;

import bravetia.com.hamrahbanksepah.R;

/**
 * Flips the active flag of the row at position, an index fixed when the listener was built.
 */
final class AccountToggleListener implements View.OnClickListener {
    final EditMyAccountAdapter outer;
    final int position;

    AccountToggleListener(EditMyAccountAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
       // When the check passes, any row may flip either way; otherwise an active row stays active
       // and a warning toast shows.
       if(EditMyAccountAdapter.checkHasMultipleVisible(this.outer, EditMyAccountAdapter.getRequestItems(this.outer))) {
        // Flip first: onItemsChanged gets the whole updated list, then notifyItemChanged rebinds
        // just this row.
        EditMyAccountAdapter.getRequestItems(this.outer).get(this.position).setActive(!EditMyAccountAdapter.getRequestItems(this.outer).get(this.position).isActive());
        EditMyAccountAdapter.getAccountListener(this.outer).onItemsChanged(EditMyAccountAdapter.getRequestItems(this.outer));
        this.outer.notifyItemChanged(this.position);
     }else {

           // otherwise only an inactive item may be toggled
           if(!EditMyAccountAdapter.getRequestItems(this.outer).get(this.position).isActive()) {
               EditMyAccountAdapter.getRequestItems(this.outer).get(this.position).setActive(!EditMyAccountAdapter.getRequestItems(this.outer).get(this.position).isActive());
               EditMyAccountAdapter.getAccountListener(this.outer).onItemsChanged(EditMyAccountAdapter.getRequestItems(this.outer));
               this.outer.notifyItemChanged(this.position);
           }else {
               ToastMaker.makeText(AppContext.get(),
                       AppContext.get().getString(R.string.avalable_account_number_warning),
                       Toast.LENGTH_LONG).show();

           }
       }
    }
}
