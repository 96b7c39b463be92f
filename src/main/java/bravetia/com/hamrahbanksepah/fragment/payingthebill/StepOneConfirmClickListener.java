/*
 * Confirm handler for the step-one warning dialog: it requests the camera permission first and
 * then closes the dialog returned by getWarningDialogYN.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.view.View;

final class StepOneConfirmClickListener implements View.OnClickListener {
    final PayTheBillStepOne stepOne;

    @Override
    public final void onClick(View view) {
        stepOne.requestCameraPermission();
        stepOne.getWarningDialogYN().dismiss();
    }

    StepOneConfirmClickListener(PayTheBillStepOne payTheBillStepOne){
        this.stepOne = payTheBillStepOne;
    }
}
