package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.StringUtil;

final class StepTwoPaymentRunnable implements Runnable {
    final PayTypeSubmitRunnable owner;

    @Override
    public final void run() {
        DeptInquiryFragmentStepTwo fragment = owner.getStepTwoSubmitClickListener().fragment;
        fragment.getShowDialog().onValueSelected(" dismiss_loading");
        // The bill type's icon, from the bill id's type digit.
        fragment.getPayingTheBillViewModel().getCardIcon().setValue(fragment.getBankIconProvider().getBankIcon(fragment.getBillIdParser().getBillTypeTitle(fragment.getBillId())).getIcon());
        // The bill type's title, from the same digit.
        fragment.getPayingTheBillViewModel().getCardNumber().setValue(fragment.getBillIdParser().getBillTypeTitle(fragment.getBillId()));
        // The amount is read from the pay id and formatted. This overwrites the inquiry amount that
        // the submit listener stored.
        fragment.getPayingTheBillViewModel().getTransactionAmount().setValue(StringUtil.addThousandsSeparators(String.valueOf(fragment.getBillIdParser().parsePayIdAmount(fragment.getPayId()))));
        // Navigation happens only after the view model is filled.
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.action_deptInquerytFragmentStepTwo_to_payBillWithCardFragment);
    }

    StepTwoPaymentRunnable(PayTypeSubmitRunnable payTypeSubmitRunnable){
        this.owner = payTypeSubmitRunnable;
    }
}
