package app.ui.history;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.Loan;

final class PayClickListener implements View.OnClickListener {
    final LoanListAdapter owner;
    final Loan item;
    final int position;

    @Override
    public final void onClick(View view) {
        // Sends the "pay" key; the listener is taken from the owning adapter when the tap happens.
        LoanListAdapter.getListener(owner).onItemAction(item, "pay");
    }

    PayClickListener(LoanListAdapter owner, Loan item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
