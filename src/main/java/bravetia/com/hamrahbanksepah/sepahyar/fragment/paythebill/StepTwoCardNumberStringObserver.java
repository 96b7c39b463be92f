/*
 * Writes each String emitted by the observed LiveData straight into the step's cardNumber field.
 * Unlike the CardInfo observer, it has no visibility check, and requireView() throws when the step
 * has no view.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import androidx.lifecycle.Observer;

import app.ViewIds;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class StepTwoCardNumberStringObserver<T> implements Observer<String>
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onChanged(final String text) {
        ((CardNumberEditText)this.step.requireView().findViewById(ViewIds.cardNumber)).setText(text);
    }
    
    StepTwoCardNumberStringObserver(final PayingTheBillsStepTwo step) {
        super();
        this.step = step;
    }
}
