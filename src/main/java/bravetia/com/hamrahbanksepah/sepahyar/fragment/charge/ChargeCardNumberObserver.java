/*
 * Copies the card number from each CardInfo update into the charge fragment's cardNumber field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge;

import androidx.lifecycle.Observer;

import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;
import app.ViewIds;

/**
 * card number
 */
final class ChargeCardNumberObserver<T> implements Observer<CardInfo> {

    final ChargeFragment fragment;

    @Override
    public final void onChanged(CardInfo cardInfo) {
        // Updates are dropped while the fragment is not visible; a visible fragment has a view, so
        // requireView cannot throw here.
        if (this.fragment.isVisible()) {
            ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.cardNumber)).setText(cardInfo.getCardNumber());
        }
    }

    ChargeCardNumberObserver(final ChargeFragment fragment) {
        this.fragment = fragment;
    }
}
