/*
 * On each click, sets to true the loading LiveData of the object returned by getConfirmedOf. Any
 * observer of that flag reacts from there.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import android.view.View;

final class StepTwoMyCardsClickListener implements View.OnClickListener
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onClick(final View view) {
        PayingTheBillsStepTwo.getConfirmedOf(this.step).getLoading().setValue(true);
    }
    
    StepTwoMyCardsClickListener(final PayingTheBillsStepTwo step) {
        this.step = step;
    }
}
