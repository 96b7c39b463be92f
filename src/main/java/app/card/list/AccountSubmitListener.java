/*
 * On click, takes the account-number and suggested-name texts from the EditCardHolder and passes
 * them with the constant 2 to EditCardAdapter.postAccountRequest, reading them fresh each time.
 */
package app.card.list;

import android.view.View;

final class AccountSubmitListener implements View.OnClickListener {
    final EditCardAdapter outer;
    final EditCardAdapter.EditCardHolder holder;

    AccountSubmitListener(EditCardAdapter outer, EditCardAdapter.EditCardHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.outer.postAccountRequest(this.holder.getAccountNumber().getText().toString(), 2, this.holder.getSuggestedName().getText().toString());
    }
}
