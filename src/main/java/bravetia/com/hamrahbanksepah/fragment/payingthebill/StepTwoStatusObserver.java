/*
 * Step-two counterpart of StepOneStatusObserver: only a SUCCESSFUL status reloads the fragment's
 * accounts with true, and any other status, or null, does nothing.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class StepTwoStatusObserver implements Observer<ResponseStatus> {
    final CardOrAccountSelectListener owner;

    @Override
    public final void onChanged(ResponseStatus status) {
        if (status == ResponseStatus.SUCCESSFUL) {
            owner.getFragment().loadAccounts(true);
        }
    }

    StepTwoStatusObserver(CardOrAccountSelectListener owner){
        this.owner = owner;
    }
}
