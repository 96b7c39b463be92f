/*
 * Writes each observed string into the originCard field of the step-one fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;
import app.ViewIds;

/**
 * Origin card
 */
final class OriginCardObserver<T> implements Observer<String> {

    final CardToCardFragmentStepOne fragment;

    @Override
    public final void onChanged(String cardNumbers) {
        ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.originCard)).setText(cardNumbers);
    }

    OriginCardObserver(final CardToCardFragmentStepOne fragment) {
        this.fragment = fragment;
    }
}
