/*
 * Shows an error dialog for each failure Message the charge screen observes, titled with the
 * error_in_dialog string.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class ChargeFailureObserver<T> implements Observer<Message> {

    final ChargeFragment fragment;

    /**
     * The text is built like the error observer's: an_error, the error number, a colon, then the
     * description, e.g. number 7 and description X give an_error + "7:X". getResources needs an
     * attached fragment.
     */
    @Override
    public final void onChanged(Message failureMessage) {
        (new ErrorDialog2(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.error_in_dialog),
                (((this.fragment.getResources().getString(R.string.an_error) + failureMessage.getErrorNumber()) + ":")
                        + failureMessage.getDescription()))).show();
    }

    ChargeFailureObserver(final ChargeFragment fragment) {
        this.fragment = fragment;
    }
}
