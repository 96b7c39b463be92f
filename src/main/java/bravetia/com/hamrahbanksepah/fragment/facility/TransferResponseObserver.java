package bravetia.com.hamrahbanksepah.fragment.facility;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.AccountToAccountMonyTransferResponse;

final class TransferResponseObserver<T> implements Observer<AccountToAccountMonyTransferResponse> {
    final PayMyInstarmentByAccountFragmentStepTwo fragment;

    @Override
    public final void onChanged(final AccountToAccountMonyTransferResponse it) {
        // A transfer response starts the installment payment. Long.parseLong throws
        // NumberFormatException on a null, empty, non-numeric or out-of-range argument, and then
        // the payment is never requested.
        PayMyInstarmentByAccountFragmentStepTwo.getFacilityViewModel(this.fragment)
                .payInstallment(Long.parseLong(PayMyInstarmentByAccountFragmentStepTwo.getArgs3(this.fragment).getContractNumber()),
                Long.parseLong(PayMyInstarmentByAccountFragmentStepTwo.getArgs3(this.fragment).getInstallmentNumber()),
                Long.parseLong(PayMyInstarmentByAccountFragmentStepTwo.getArgs3(this.fragment).getAmount()),
                Long.parseLong(PayMyInstarmentByAccountFragmentStepTwo.getArgs3(this.fragment).getDepositNumber()));
    }

    TransferResponseObserver(PayMyInstarmentByAccountFragmentStepTwo fragment) {
        this.fragment = fragment;
    }
}
