/*
 * Passes one account suggestion to TransferDialogKt.showMessage on a click: the captured index,
 * three texts read from the holder's views and the account type taken from the suggestion.
 */
package app.transfer.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion;

final class TransferFormListener implements View.OnClickListener {
    final int index;
    final AccountListAdapter.AccountViewHolder screen;
    final AccountSuggestion provider;

    @Override
    public final void onClick(View view) {
        // The fifth argument is the number view's text, after the account type in fourth place.
        TransferDialogKt.showMessage(index, screen.getSuggestedNameView().getText().toString(), screen.getOwnerView().getText().toString(), provider.getAccountType(), screen.getNumberView().getText().toString());
    }

    TransferFormListener(int index, AccountListAdapter.AccountViewHolder screen, AccountSuggestion provider) {
        this.index = index;
        this.screen = screen;
        this.provider = provider;
    }
}
