/*
 * Reloads the account spinner on NormalChargeActivity, passing true, through its host listener
 * when a SUCCESSFUL status arrives.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class NormalChargeStatusObserver<T> implements Observer<ResponseStatus> {
    final NormalChargeActionTypeListener host;

    NormalChargeStatusObserver(NormalChargeActionTypeListener host) {
        this.host = host;
    }

    @Override
    public final void onChanged(ResponseStatus status) {
        // Any other status is ignored; an exception from the reload is not caught here and
        // propagates out of onChanged.
        if (status == ResponseStatus.SUCCESSFUL) {
            NormalChargeActivity.invokeLoadAccountSpinner(this.host.activity, true);
        }
    }
}
