/*
 * Counterpart of StepOneConfirmClickListener that only closes the step-one warning dialog, without
 * requesting the camera permission.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.view.View;

final class StepOneDismissClickListener implements View.OnClickListener {
    final PayTheBillStepOne stepOne;

    @Override
    public final void onClick(View view) {
        stepOne.getWarningDialogYN().dismiss();
    }

    StepOneDismissClickListener(PayTheBillStepOne payTheBillStepOne){
        this.stepOne = payTheBillStepOne;
    }
}
