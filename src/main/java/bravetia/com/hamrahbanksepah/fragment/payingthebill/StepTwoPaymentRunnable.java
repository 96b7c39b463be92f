package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.StringUtil;

final class StepTwoPaymentRunnable implements Runnable {
    final PayTypeSubmitRunnable owner;

    @Override
    public final void run() {
        DeptInquiryFragmentStepTwo.getShowDialog(owner.owner.fragment).sendCommand(" dismiss_loading");
        // The bill id is parsed from the raw value and set on the request before the request is
        // built and stored.
        DeptInquiryFragmentStepTwo.getPayingTheBillViewModel(owner.owner.fragment).getBillPaymentRequest().a(DeptInquiryFragmentStepTwo.getPaymentRequest(owner.owner.fragment).setBillId(DeptInquiryFragmentStepTwo.getRequestBuilder(owner.owner.fragment).parseBillId(DeptInquiryFragmentStepTwo.getBillId(owner.owner.fragment))).build());
        // The same parsed bill id is also stored on its own.
        DeptInquiryFragmentStepTwo.getPayingTheBillViewModel(owner.owner.fragment).getRequestBillId().a(DeptInquiryFragmentStepTwo.getRequestBuilder(owner.owner.fragment).parseBillId(DeptInquiryFragmentStepTwo.getBillId(owner.owner.fragment)));
        // The amount is parsed, stringified and formatted. This overwrites the pay type that the
        // submit listener put in the display amount.
        DeptInquiryFragmentStepTwo.getPayingTheBillViewModel(owner.owner.fragment).getDisplayAmount().a(StringUtil.addThousandsSeparators(String.valueOf(DeptInquiryFragmentStepTwo.getRequestBuilder(owner.owner.fragment).parseAmount(DeptInquiryFragmentStepTwo.getAmount(owner.owner.fragment)))));
        // Navigation happens only after the view model is filled.
        androidx.navigation.fragment.NavHostFragment.findNavController(owner.owner.fragment).navigate(R.id.action_deptInquerytFragmentStepTwo_to_payBillWithCardFragment);
    }

    StepTwoPaymentRunnable(PayTypeSubmitRunnable payTypeSubmitRunnable){
        this.owner = payTypeSubmitRunnable;
    }
}
