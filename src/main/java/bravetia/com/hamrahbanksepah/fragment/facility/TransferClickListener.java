package bravetia.com.hamrahbanksepah.fragment.facility;

import android.view.View;

final class TransferClickListener implements View.OnClickListener {
    final PayMyInstarmentByAccountFragmentStepTwo fragment;


    @Override
    public final void onClick(View view) {
        // Order: the tracking id is set to "start", loading is shown, then the transfer is asked
        // for from the account in the navigation args.
        PayMyInstarmentByAccountFragmentStepTwo.setTrackingId(this.fragment, "start");
        PayMyInstarmentByAccountFragmentStepTwo.getShowDialog(this.fragment).onValueSelected(" show_loading");
        PayMyInstarmentByAccountFragmentStepTwo.getFacilityViewModel(this.fragment).transfer(PayMyInstarmentByAccountFragmentStepTwo.getArgs3(this.fragment).getAccountNumber());
    }

    TransferClickListener(PayMyInstarmentByAccountFragmentStepTwo stepTwo) {
        super();
        this.fragment = stepTwo;
    }
}
