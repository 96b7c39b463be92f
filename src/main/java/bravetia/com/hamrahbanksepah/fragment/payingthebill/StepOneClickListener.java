/*
 * Click handler that toggles the flash on the step-one fragment; the on or off state is kept in
 * the fragment.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.view.View;

final class StepOneClickListener implements View.OnClickListener {
    final PayTheBillStepOne stepOne;

    @Override
    public final void onClick(View view) {
        stepOne.toggleFlash();
    }

    StepOneClickListener(PayTheBillStepOne stepOne){
        this.stepOne = stepOne;
    }
}
