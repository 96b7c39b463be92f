/*
 * Copies the card number from each CardInfo update into the add-card fragment's cardNumber field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting;

import androidx.lifecycle.Observer;

import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;
import app.ViewIds;

/**
 * card number
 */
final class AddCardNumberObserver<T> implements Observer<CardInfo> {

    final AddCardFragment fragment;

    @Override
    public final void onChanged(CardInfo cardInfo) {
        // Updates are dropped while the fragment is not visible; a visible fragment has a view, so
        // requireView cannot throw here.
        if (this.fragment.isVisible()) {
            ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.cardNumber)).setText(cardInfo.getCardNumber());
        }
    }

    AddCardNumberObserver(final AddCardFragment fragment) {
        this.fragment = fragment;
    }
}
