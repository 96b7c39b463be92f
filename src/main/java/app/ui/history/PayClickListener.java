/*
 * Reports the "pay" action for the bound instrument to the owning adapter's listener when the
 * row's control is clicked.
 */
package app.ui.history;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument;

final class PayClickListener implements View.OnClickListener {
    final LoanListAdapter owner;
    final MyInstrument item;
    final int position;

    @Override
    public final void onClick(View view) {
        // The action string is what receivers of onItemAction use to tell this click apart from
        // "details" and "history".
        owner.getListener().onItemAction(item, "pay");
    }

    PayClickListener(LoanListAdapter owner, MyInstrument item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
