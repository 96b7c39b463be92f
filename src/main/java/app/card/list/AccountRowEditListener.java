/*
 * On click, reads the number and name texts from the row holder and passes them, with the constant
 * 2, to the adapter's postAccountEvent.
 */
package app.card.list;

import android.view.View;

final class AccountRowEditListener implements View.OnClickListener {
    final CardListAdapter outer;
    final CardListAdapter.CardViewHolder holder;

    AccountRowEditListener(CardListAdapter outer, CardListAdapter.CardViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        outer.postAccountEvent(this.holder.getNumberView().getText().toString(), 2, this.holder.getNameView().getText().toString());
    }
}
