/*
 * Copies the card number of each CardInfo delivered by the observed LiveData into the cardNumber
 * field of PayingTheBillsStepTwo.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import androidx.lifecycle.Observer;

import app.ViewIds;
import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class StepTwoCardNumberObserver<T> implements Observer<CardInfo>
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onChanged(final CardInfo cardInfo) {
        // Writes only while the step is visible. A value that arrives while the step is hidden is
        // dropped rather than written into the view.
        if (this.step.isVisible()) {
            ((CardNumberEditText)this.step.requireView().findViewById(ViewIds.cardNumber)).setText(cardInfo.getCardNumber());
        }
    }
    
    StepTwoCardNumberObserver(final PayingTheBillsStepTwo step) {
        super();
        this.step = step;
    }
}
