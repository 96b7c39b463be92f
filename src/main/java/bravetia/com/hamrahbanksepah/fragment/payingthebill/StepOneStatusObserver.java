/*
 * Observer that reloads the step-one fragment's accounts, passing true, only when the status is
 * SUCCESSFUL; every other status, and null, is ignored.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class StepOneStatusObserver implements Observer<ResponseStatus> {
    final CardOrAccountSpinnerListener owner;

    @Override
    public final void onChanged(ResponseStatus status) {
        if (status == ResponseStatus.SUCCESSFUL) {
            owner.getStepOne().loadAccounts(true);
        }
    }

    StepOneStatusObserver(CardOrAccountSpinnerListener owner){
        this.owner = owner;
    }
}
