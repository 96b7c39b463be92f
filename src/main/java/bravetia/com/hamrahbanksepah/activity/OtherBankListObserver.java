/*
 * Marks the transfer activity successful through SatnaMoneyTransferActivity's static setSuccessful
 * when a SUCCESSFUL status arrives; other statuses change nothing.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.utils.ResponseStatus;

final class OtherBankListObserver<T> implements Observer<ResponseStatus> {
    final SatnaMoneyTransferActivity SatnaMoneyTransferActivity_this;

    OtherBankListObserver(SatnaMoneyTransferActivity SatnaMoneyTransferActivity) {
        this.SatnaMoneyTransferActivity_this = SatnaMoneyTransferActivity;
    }

    @Override
    public final void onChanged(ResponseStatus responseStatus) {
        if (responseStatus == ResponseStatus.SUCCESSFUL) {
            // Only ever passes true, so this observer cannot set the flag back to false.
            SatnaMoneyTransferActivity.setSuccessful(this.SatnaMoneyTransferActivity_this, true);
        }
    }
}
