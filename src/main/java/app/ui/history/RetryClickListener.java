/*
 * On a click, hands the adapter's instrument list and the row position captured at bind time to
 * the listener's onItemsSelected instead of a single-item action.
 */
package app.ui.history;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument;

final class RetryClickListener implements View.OnClickListener {
    final LoanListAdapter owner;
    final MyInstrument item;
    final int position;

    @Override
    public final void onClick(View view) {
        // The list is obtained from the adapter when clicked, and the position is the one stored
        // at construction.
        owner.getListener().onItemsSelected(owner.getInstruments(), position);
    }

    RetryClickListener(LoanListAdapter owner, MyInstrument item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
