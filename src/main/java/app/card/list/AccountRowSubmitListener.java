/*
 * Reads the holder's number and name texts at click time and hands them, with the constant 2, to
 * the adapter's postAccountEvent, as AccountRowEditListener does.
 */
package app.card.list;

import android.view.View;

final class AccountRowSubmitListener implements View.OnClickListener {
    final CardListAdapter outer;
    final CardListAdapter.CardViewHolder holder;

    AccountRowSubmitListener(CardListAdapter outer, CardListAdapter.CardViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        outer.postAccountEvent(this.holder.getNumberView().getText().toString(), 2, this.holder.getNameView().getText().toString());
    }
}
