/*
 * On click, reads the row holder's number text at that moment, so it follows any rebinding, and
 * passes it to the adapter's delete listener.
 */
package app.card.list;

import android.view.View;

final class AccountRowDeleteListener implements View.OnClickListener {
    final CardListAdapter outer;
    final CardListAdapter.CardViewHolder holder;

    AccountRowDeleteListener(CardListAdapter outer, CardListAdapter.CardViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.outer.getDeleteListener().delete(holder.getNumberView().getText().toString());
    }

}
