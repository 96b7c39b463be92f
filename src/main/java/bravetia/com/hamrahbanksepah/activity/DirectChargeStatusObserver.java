/*
 * LiveData observer for DirectChargeActivity that sets up the account spinner through the
 * activity's static helper when a SUCCESSFUL ResponseStatus arrives.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class DirectChargeStatusObserver<T> implements Observer<ResponseStatus> {
    final DirectChargeActivity activity;


    DirectChargeStatusObserver(DirectChargeActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(ResponseStatus status) {
        // Other statuses are ignored; an exception thrown during setup is printed and swallowed,
        // so it does not escape onChanged.
        if (status == ResponseStatus.SUCCESSFUL) {
            try {
                DirectChargeActivity.setupAccountSpinnerFor(activity, true);
            }
            catch (Exception exc) {
                exc.printStackTrace();
            }
        }

    }
}
