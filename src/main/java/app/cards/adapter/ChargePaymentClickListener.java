/*
 * Click handler that starts a transfer for one card by passing its number and the adapter's
 * getType() value to the adapter's click interface.
 */
package app.cards.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo;

final class ChargePaymentClickListener implements View.OnClickListener {
    final CardListAdapter presenter;

    final CardInfo charge;

    @Override
    public final void onClick(View view) {
        // Any exception from the lookup or the callback is printed and swallowed, so it never
        // propagates out of the click.
        try {
            presenter.getCardListClickInterface().onTransferConfirmed(charge.getCardNumber(),
                    presenter.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ChargePaymentClickListener(CardListAdapter presenter, CardInfo charge) {
        this.presenter = presenter;
        this.charge = charge;
    }
}
