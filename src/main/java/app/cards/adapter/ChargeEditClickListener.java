/*
 * Click handler for one card that sends the tag "edit" as the first argument and the card's number
 * as the second to the adapter's edit-list interface.
 */
package app.cards.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo;

final class ChargeEditClickListener implements View.OnClickListener {
    final CardListAdapter presenter;

    final CardInfo charge;

    @Override
    public final void onClick(View view) {

        presenter.getEditListInterface().onPairSubmitted("edit", charge.getCardNumber());
    }

    ChargeEditClickListener(CardListAdapter presenter, CardInfo charge) {
        this.presenter = presenter;
        this.charge = charge;
    }
}
