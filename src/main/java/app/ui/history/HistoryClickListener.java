/*
 * On a click, tells the adapter's item-action listener that the "history" action was chosen for
 * this row's instrument.
 */
package app.ui.history;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument;

final class HistoryClickListener implements View.OnClickListener {
    final LoanListAdapter owner;
    final MyInstrument item;
    final int position;

    @Override
    public final void onClick(View view) {
        // getListener is called on each click, so the adapter's current listener receives the
        // event.
        owner.getListener().onItemAction(item, "history");
    }

    HistoryClickListener(LoanListAdapter owner, MyInstrument item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
