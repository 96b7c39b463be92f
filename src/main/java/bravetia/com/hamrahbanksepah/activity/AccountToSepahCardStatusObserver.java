/*
 * Watches a ResponseStatus stream and calls setupSpinner(true) on the activity only when the
 * status is SUCCESSFUL.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class AccountToSepahCardStatusObserver<T> implements Observer<ResponseStatus> {
    final AccountToSepahCardActivity AccountToSepahCardActivity_this;

    AccountToSepahCardStatusObserver(AccountToSepahCardActivity AccountToSepahCardActivity) {
        this.AccountToSepahCardActivity_this = AccountToSepahCardActivity;
    }

    @Override
    public final void onChanged(ResponseStatus status) {
        // Any other status, or a null value, falls through and leaves the spinner untouched.
        if (status == ResponseStatus.SUCCESSFUL) {
            this.AccountToSepahCardActivity_this.setupSpinner(true);
        }
    }
}
