/*
 * Shows an error dialog for each Message the charge-report screen observes, titled with the
 * error_in_dialog string.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class ChargeReportErrorObserver<T> implements Observer<Message> {

    final ChargeReportFragment fragment;

    @Override
    public final void onChanged(Message message) {
        // The body is an_error, the error number, a colon, then the description, e.g. number 3
        // with description X reads an_error + "3:X". getResources needs the fragment attached.
        new ErrorDialog2(
                this.fragment.getActivity(), 
                this.fragment.getResources().getString(R.string.error_in_dialog), 
                (((this.fragment.getResources().getString(R.string.an_error) + message.getErrorNumber()) + ":") + message.getDescription())).show();
    }

    ChargeReportErrorObserver(final ChargeReportFragment fragment) {
        this.fragment = fragment;
    }
}
