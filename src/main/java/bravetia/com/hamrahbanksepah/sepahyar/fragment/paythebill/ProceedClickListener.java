/*
 * Sends every click to PayingTheBillsStepTwo.validateAndProceedOf for the held step, whichever
 * view was clicked.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import android.view.View;

final class ProceedClickListener implements View.OnClickListener
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onClick(final View view) {
        PayingTheBillsStepTwo.validateAndProceedOf(this.step);
    }
    
    ProceedClickListener(final PayingTheBillsStepTwo step) {
        this.step = step;
    }
}
