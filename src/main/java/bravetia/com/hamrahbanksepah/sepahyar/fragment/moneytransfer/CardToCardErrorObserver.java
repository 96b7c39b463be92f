/*
 * Shows an error dialog for each Message the step-one card-to-card screen observes, titled with
 * the error_in_dialog string.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class CardToCardErrorObserver<T> implements Observer<Message> {

    final CardToCardFragmentStepOne fragment;

    @Override
    public final void onChanged(Message message) {
        // The body is an_error, the error number, a colon, then the description, e.g. number 9
        // with description X gives an_error + "9:X".
        new ErrorDialog2(this.fragment.getActivity(),
                this.fragment.getResources().getString(R.string.error_in_dialog),
                (((this.fragment.getResources().getString(R.string.an_error) + message.getErrorNumber()) + ":") + message.getDescription())).show();
    }

    CardToCardErrorObserver(final CardToCardFragmentStepOne fragment) {
        this.fragment = fragment;
    }
}
