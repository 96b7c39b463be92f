/*
 * Writes each observed string into the charge-report fragment's cardNumber field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;
import app.ViewIds;

final class ChargeReportTextObserver<T> implements Observer<String> {

    final ChargeReportFragment fragment;

    @Override
    public final void onChanged(String cardNumbers) {
        ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.cardNumber)).setText(cardNumbers);
    }

    ChargeReportTextObserver(final ChargeReportFragment fragment) {
        this.fragment = fragment;
    }
}
