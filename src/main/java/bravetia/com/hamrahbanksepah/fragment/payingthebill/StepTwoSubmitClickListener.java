/*
 * Submit handler for step two: it copies the bill id, pay id and inquiry amount from the fragment
 * into the shared view model, then posts a PayTypeSubmitRunnable to run 100 ms later.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.os.Handler;
import android.view.View;

final class StepTwoSubmitClickListener implements View.OnClickListener {
    final DeptInquiryFragmentStepTwo fragment;

    @Override
    public final void onClick(View view) {
        fragment.getPayingTheBillViewModel().getBillId().setValue(fragment.getBillId());
        fragment.getPayingTheBillViewModel().getPayId().setValue(fragment.getPayId());
        // The inquiry amount is stored until the payment runnable reads the pay id.
        fragment.getPayingTheBillViewModel().getTransactionAmount().setValue(fragment.getSourceText());
        // The Handler uses the looper of the clicking thread, and the values are set before
        // posting, so the delayed runnable sees them.
        new Handler().postDelayed(new PayTypeSubmitRunnable(this), 100);
    }

    StepTwoSubmitClickListener(DeptInquiryFragmentStepTwo deptInquiryFragmentStepTwo){
        this.fragment = deptInquiryFragmentStepTwo;
    }
}
