/*
 * Reads the holder's account-number and suggested-name texts at click time and sends them, with
 * the constant 2, to EditCardAdapter.postAccountRequest, like AccountSubmitListener.
 */
package app.card.list;

import android.view.View;

final class CardSubmitListener implements View.OnClickListener {
    final EditCardAdapter outer;
    final EditCardAdapter.EditCardHolder holder;

    CardSubmitListener(EditCardAdapter outer, EditCardAdapter.EditCardHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.outer.postAccountRequest(this.holder.getAccountNumber().getText().toString(), 2, this.holder.getSuggestedName().getText().toString());
    }
}
