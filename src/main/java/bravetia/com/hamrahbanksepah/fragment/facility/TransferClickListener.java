/*
 * Click listener that starts the transfer: it sets the fragment's tracking id to "start", sends "
 * show_loading" to show progress, and then asks the facility view model for account info using the
 * account number from the navigation args.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.view.View;

final class TransferClickListener implements View.OnClickListener {
    final PayMyInstarmentByAccountFragmentStepTwo fragment;


    @Override
    public final void onClick(View view) {
        this.fragment.setTrackingId("start");
        this.fragment.getShowDialog().onValueSelected(" show_loading");
        this.fragment.getFacilityViewModel().requestAccountInfo(this.fragment.getArgs().getAccountNumber());
    }

    TransferClickListener(PayMyInstarmentByAccountFragmentStepTwo stepTwo) {
        super();
        this.fragment = stepTwo;
    }
}
