/*
 * On a click, gathers the suggested name, owner and number currently shown in the row, plus the
 * suggestion's account type and the captured index, and passes them to
 * TransferDialogKt.showMessage.
 */
package app.transfer.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion;

final class BillFormListener implements View.OnClickListener {
    final int index;
    final AccountListAdapter.AccountViewHolder screen;
    final AccountSuggestion provider;

    @Override
    public final void onClick(View view) {
        // Arguments go in the order index, name, owner, account type, number; the view text is
        // read at click time.
        TransferDialogKt.showMessage(index, screen.getSuggestedNameView().getText().toString(), screen.getOwnerView().getText().toString(), provider.getAccountType(), screen.getNumberView().getText().toString());
    }

    BillFormListener(int index, AccountListAdapter.AccountViewHolder screen, AccountSuggestion provider) {
        this.index = index;
        this.screen = screen;
        this.provider = provider;
    }
}
