/*
 * Reports a click on an instrument row to the owning adapter's listener as the "details" action
 * for the instrument captured when the row was bound.
 */
package app.ui.history;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument;

final class DetailsClickListener implements View.OnClickListener {
    final LoanListAdapter owner;
    final MyInstrument item;
    final int position;

    @Override
    public final void onClick(View view) {
        // The listener is fetched from the adapter at click time, not stored here.
        owner.getListener().onItemAction(item, "details");
    }

    DetailsClickListener(LoanListAdapter owner, MyInstrument item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
