/*
 * Handles a failed account payment: it closes the loading dialog, shows an ErrorDialog2 with a
 * localized title and message, and adds a dismiss listener that sends the user to login only when
 * the error number is 104001.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

import app.ui.dialog.ErrorDialog2;

final class PayBillAccountErrorObserver implements Observer<Message> {
    final PayBillWithAccountFragment fragment;


    @Override
    public final void onChanged(Message message) {
        fragment.getShowDialog().onValueSelected(" dismiss_loading");
        // The code is passed to the dismiss listener, which makes the redirect decision only after
        // the user closes the dialog.
        int code = message.getErrorNumber();
        // The message is the an_error prefix, the number, a colon and the description, such as
        // prefix, then 104001, then ":" and the description.
        ErrorDialog2 errorDialog = new ErrorDialog2(fragment.getActivity(), fragment.getResources().getString(R.string.error_in_dialog), fragment.getResources().getString(R.string.an_error) + message.getErrorNumber() + ":" + message.getDescription());
        errorDialog.show();
        errorDialog.setOnDismissListener(new LoginRedirectDismissListener(this, code));
    }

    PayBillAccountErrorObserver(PayBillWithAccountFragment payBillWithAccountFragment){
        this.fragment = payBillWithAccountFragment;
    }

}
