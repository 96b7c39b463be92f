/*
 * Writes each observed string into the charge fragment's cardNumber field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;
import app.ViewIds;

final class ChargeTextObserver<T> implements Observer<String> {

    final ChargeFragment fragment;

    @Override
    public final void onChanged(String text) {
        ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.cardNumber)).setText(text);
    }

    ChargeTextObserver(final ChargeFragment fragment) {
        this.fragment = fragment;
    }
}
