/*
 * On click, reads the holder's account-number text and hands it to the adapter's deleteCard
 * callback; the text is read at click time, not at construction.
 */
package app.card.list;

import android.view.View;

final class CardDeleteListener implements View.OnClickListener {
    final EditCardAdapter outer;
    final EditCardAdapter.EditCardHolder holder;

    CardDeleteListener(EditCardAdapter outer, EditCardAdapter.EditCardHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.outer.getDeleteCard().delete(this.holder.getAccountNumber().getText().toString());
    }
}
