package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.view.View;

final class StepOneConfirmClickListener implements View.OnClickListener {
    final PayTheBillStepOne stepOne;

    @Override
    public final void onClick(View view) {
        // The permission request comes first, and then the warning dialog is closed.
        PayTheBillStepOne.requestCameraPermissionFromStep(stepOne);
        PayTheBillStepOne.getWarningDialogYN(stepOne).dismiss();
    }

    StepOneConfirmClickListener(PayTheBillStepOne payTheBillStepOne){
        this.stepOne = payTheBillStepOne;
    }
}
