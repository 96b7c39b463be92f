/*
 * LiveData observer that reacts to a ResponseStatus; on success it asks the fragment to populate
 * its account spinner and then marks an account as selected.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class InstrumentsStatusObserver implements Observer<ResponseStatus> {

    final PayMyInstramentsFragment fragment;

    @Override
    public final void onChanged(ResponseStatus status) {
        // Any status other than SUCCESSFUL is ignored, so the spinner and selection keep their
        // current state.
        if (status == ResponseStatus.SUCCESSFUL) {
            fragment.populateAccountSpinner(true);
            fragment.setAccountSelected(true);
        }

    }

    InstrumentsStatusObserver(PayMyInstramentsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
