/*
 * Opens the transfer dialog message for one account suggestion: the row's index, its name, owner
 * and number text, and the suggestion's account type are handed to TransferDialogKt.showMessage.
 */
package app.transfer.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion;

final class ChargeFormListener implements View.OnClickListener {
    final int index;
    final AccountListAdapter.AccountViewHolder screen;
    final AccountSuggestion provider;

    @Override
    public final void onClick(View view) {
        // Text comes from the views when clicked, so whatever they show then is what is passed.
        TransferDialogKt.showMessage(index, screen.getSuggestedNameView().getText().toString(), screen.getOwnerView().getText().toString(), provider.getAccountType(), screen.getNumberView().getText().toString());
    }

    ChargeFormListener(int index, AccountListAdapter.AccountViewHolder screen, AccountSuggestion provider) {
        this.index = index;
        this.screen = screen;
        this.provider = provider;
    }
}
