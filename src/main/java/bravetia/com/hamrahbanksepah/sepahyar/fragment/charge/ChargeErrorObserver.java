/*
 * Shows an error dialog for each Message the charge screen observes, titled with the
 * error_in_dialog string.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class ChargeErrorObserver<T> implements Observer<Message> {

    final ChargeFragment fragment;

    @Override
    public final void onChanged(Message message) {
        // The body joins the an_error string, the error number, a colon and the description, e.g.
        // error 5 with description X gives an_error + "5:X". Resources need the fragment attached.
        new ErrorDialog2(
                this.fragment.getActivity(),  
                this.fragment.getResources().getString(R.string.error_in_dialog), 
                (((this.fragment.getResources().getString(R.string.an_error) + message.getErrorNumber()) + ":") + message.getDescription())).show();
    }

    ChargeErrorObserver(final ChargeFragment fragment) {
        this.fragment = fragment;
    }
}
