/*
 * Dismisses the activity's progress dialog when a SUCCESSFUL status is observed.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class MyServicesHideProgressObserver<T> implements Observer<ResponseStatus> {
    final MyServicesActivity MyServicesActivity_this;

    MyServicesHideProgressObserver(MyServicesActivity MyServicesActivity) {
        this.MyServicesActivity_this = MyServicesActivity;
    }

    @Override
    public final void onChanged(ResponseStatus responseStatus) {
        // Other statuses, and null, leave the dialog showing; this observer never hides it for
        // them.
        if (responseStatus == ResponseStatus.SUCCESSFUL) {
            this.MyServicesActivity_this.dismissProgressDialog();
        }
    }
}
