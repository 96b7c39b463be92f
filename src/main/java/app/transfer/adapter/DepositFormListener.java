/*
 * Sends one suggestion row's details to TransferDialogKt.showMessage when clicked, using the index
 * and holder captured at bind time and the suggestion's account type.
 */
package app.transfer.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion;

final class DepositFormListener implements View.OnClickListener {
    final int index;
    final AccountListAdapter.AccountViewHolder screen;
    final AccountSuggestion provider;

    @Override
    public final void onClick(View view) {
        // Order matters: index, suggested name, owner name, account type, then account number as
        // displayed.
        TransferDialogKt.showMessage(index, screen.getSuggestedNameView().getText().toString(), screen.getOwnerView().getText().toString(), provider.getAccountType(), screen.getNumberView().getText().toString());
    }

    DepositFormListener(int index, AccountListAdapter.AccountViewHolder screen, AccountSuggestion provider) {
        this.index = index;
        this.screen = screen;
        this.provider = provider;
    }
}
