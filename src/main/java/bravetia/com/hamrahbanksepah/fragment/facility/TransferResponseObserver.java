/*
 * Observer that waits for an account-to-account transfer response and then submits the instalment
 * payment through the fragment's view model, using four values from its navigation args; the
 * response contents are not read.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.AccountToAccountMonyTransferResponse;

final class TransferResponseObserver implements Observer<AccountToAccountMonyTransferResponse> {
    final PayMyInstarmentByAccountFragmentStepTwo fragment;

    @Override
    public final void onChanged(final AccountToAccountMonyTransferResponse it) {
        // Each argument is converted with Long.parseLong, so a null or non-numeric string throws
        // NumberFormatException here, and in that case no payment request is sent.
        this.fragment.getFacilityViewModel()
                .payInstrument(Long.parseLong(this.fragment.getArgs().getAmount()),
                Long.parseLong(this.fragment.getArgs().getContractNumber()),
                Long.parseLong(this.fragment.getArgs().getNumberOfInstallmentPaid()),
                Long.parseLong(this.fragment.getArgs().getTotalAmountPaid()));
    }

    TransferResponseObserver(PayMyInstarmentByAccountFragmentStepTwo fragment) {
        this.fragment = fragment;
    }
}
