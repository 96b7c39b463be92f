/*
 * Copies the card number from each CardInfo update into the charge-report fragment's cardNumber
 * field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport;

import androidx.lifecycle.Observer;

import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;
import app.ViewIds;

/**
 * Card number
 */
final class ChargeReportCardNumberObserver<T> implements Observer<CardInfo> {

    final ChargeReportFragment fragment;

    @Override
    public final void onChanged(CardInfo cardInfo) {
        // Updates are skipped while the fragment is not visible; being visible means a view
        // exists, so requireView is safe to call inside this branch.
        if (this.fragment.isVisible()) {
            ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.cardNumber)).setText(cardInfo.getCardNumber());
        }
    }

    ChargeReportCardNumberObserver(final ChargeReportFragment fragment) {
        this.fragment = fragment;
    }
}
