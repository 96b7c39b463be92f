/*
 * Turns each click into PayingTheBillsStepTwo.showDatePickerOf for the step passed to the
 * constructor. The clicked view is ignored.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import android.view.View;

final class DatePickerClickListener implements View.OnClickListener
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onClick(final View view) {
        PayingTheBillsStepTwo.showDatePickerOf(this.step);
    }
    
    DatePickerClickListener(final PayingTheBillsStepTwo step) {
        super();
        this.step = step;
    }
}
