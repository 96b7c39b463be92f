package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.os.Handler;
import android.view.View;

final class StepTwoSubmitClickListener implements View.OnClickListener {
    final DeptInquiryFragmentStepTwo fragment;

    @Override
    public final void onClick(View view) {
        DeptInquiryFragmentStepTwo.getPayingTheBillViewModel(fragment).getBillId().a(DeptInquiryFragmentStepTwo.getBillId(fragment));
        DeptInquiryFragmentStepTwo.getPayingTheBillViewModel(fragment).getAmount().a(DeptInquiryFragmentStepTwo.getAmount(fragment));
        // The display amount briefly holds the pay type here.
        DeptInquiryFragmentStepTwo.getPayingTheBillViewModel(fragment).getDisplayAmount().a(DeptInquiryFragmentStepTwo.getPayType(fragment));
        // The follow-up runs 100 ms later on the calling thread's looper, after these three values
        // are stored.
        new Handler().postDelayed(new PayTypeSubmitRunnable(this), 100);
    }

    StepTwoSubmitClickListener(DeptInquiryFragmentStepTwo deptInquiryFragmentStepTwo){
        this.fragment = deptInquiryFragmentStepTwo;
    }
}
