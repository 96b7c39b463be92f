/*
 * Observer that, when a ResponseStatus of SUCCESSFUL arrives, shows the account list on
 * MyServicesActivity and then dismisses its progress dialog.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class MyServicesShowAccountsObserver<T> implements Observer<ResponseStatus> {
    final MyServicesActivity activity;


    MyServicesShowAccountsObserver(MyServicesActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(ResponseStatus status) {
        // Other statuses leave the progress dialog showing; the list is filled before the dialog
        // closes.
        if (status == ResponseStatus.SUCCESSFUL) {
            MyServicesActivity.showAccountListFrom(activity);
            activity.dismissProgressDialog();
        }

    }
}
