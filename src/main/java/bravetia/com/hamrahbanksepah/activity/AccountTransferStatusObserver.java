/*
 * Reloads the origin accounts of the account-to-account transfer screen when a ResponseStatus
 * observation reports SUCCESSFUL.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class AccountTransferStatusObserver<T> implements Observer<ResponseStatus> {
    final AccountToAccountMoneyTransferSepahCentralizedActivity activity;


    AccountTransferStatusObserver(AccountToAccountMoneyTransferSepahCentralizedActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(ResponseStatus status) {
        // Other statuses are ignored; an exception thrown while loading is printed and swallowed,
        // so it never leaves onChanged.
        if (status == ResponseStatus.SUCCESSFUL) {
            try {
                activity.loadOriginAccounts(true);
            }
            catch (Exception exc) {
                exc.printStackTrace();
            }
        }

    }
}
