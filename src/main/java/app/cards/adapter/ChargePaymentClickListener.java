package app.cards.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo;

final class ChargePaymentClickListener implements View.OnClickListener {
    final CardListAdapter presenter;

    final CardInfo charge;

    @Override
    public final void onClick(View view) {
        // Any exception is printed and swallowed, so a tap never crashes. The adapter's type goes
        // in as the destCard argument.
        try {
            CardListAdapter.getCardListClickInterface(presenter).onTransferConfirmed(charge.getCardNumber(),
                    CardListAdapter.getType(presenter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ChargePaymentClickListener(CardListAdapter presenter, CardInfo charge) {
        this.presenter = presenter;
        this.charge = charge;
    }
}
