/*
 * When the row is clicked, reads the holder's name, owner and number views and, with the stored
 * index and the suggestion's account type, calls TransferDialogKt.showMessage.
 */
package app.transfer.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion;

final class TopupFormListener implements View.OnClickListener {
    final int index;
    final AccountListAdapter.AccountViewHolder screen;
    final AccountSuggestion provider;

    @Override
    public final void onClick(View view) {
        // Each view's text is converted to a String at the moment of the click, not cached at
        // construction.
        TransferDialogKt.showMessage(index, screen.getSuggestedNameView().getText().toString(), screen.getOwnerView().getText().toString(), provider.getAccountType(), screen.getNumberView().getText().toString());
    }

    TopupFormListener(int index, AccountListAdapter.AccountViewHolder screen, AccountSuggestion provider) {
        this.index = index;
        this.screen = screen;
        this.provider = provider;
    }
}
