/*
 * Shows an error dialog each time the observed Message changes, titled with the fragment's
 * error_in_dialog string.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class AddCardErrorObserver<T> implements Observer<Message> {

    final AddCardFragment fragment;

    @Override
    public final void onChanged(Message message) {
        // The body is the an_error string, then the error number, a colon, then the description,
        // so error 12 with description X reads an_error + "12:X". getResources needs the fragment
        // attached to a context.
        new ErrorDialog2(
                this.fragment.getActivity(), 
                this.fragment.getResources().getString(R.string.error_in_dialog), 
                (((this.fragment.getResources().getString(R.string.an_error) + message.getErrorNumber()) + ":") + message.getDescription())).show();
    }

    AddCardErrorObserver(final AddCardFragment fragment) {
        this.fragment = fragment;
    }
}
