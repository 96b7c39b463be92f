/*
 * Observer for SocialServicesActivity that populates the origin accounts, passing true, on a
 * SUCCESSFUL ResponseStatus; other statuses are ignored and no exception is caught.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class SocialServicesStatusObserver<T> implements Observer<ResponseStatus> {
    final SocialServicesActivity activity;


    SocialServicesStatusObserver(SocialServicesActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(ResponseStatus status) {
        if (status == ResponseStatus.SUCCESSFUL) {
            activity.populateOriginAccounts(true);
        }
    }
}
