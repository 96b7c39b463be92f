/*
 * Handles error Messages for OtherInstrumentConfirmationFragment in a fixed order: it reaches the
 * dialog callback through the Companion accessor, sends " dismiss_loading", builds and shows an
 * ErrorDialog2 with the error number and description, and then attaches an
 * OtherConfirmLoginPromptOnDismiss with the same number so closing the dialog may route to login.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class OtherConfirmMessageObserver implements Observer<Message> {

    final OtherInstrumentConfirmationFragment fragment;

    @Override
    public final void onChanged(Message it) {
        OtherInstrumentConfirmationFragment.Companion.getShowDialog(this.fragment).onValueSelected(" dismiss_loading");
        int code = it.getErrorNumber();
        // The message reads as the an_error string, then the error number, a colon and the
        // description.
        ErrorDialog2 dialog = new ErrorDialog2(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.error_in_dialog), this.fragment.getResources().getString(R.string.an_error) + it.getErrorNumber() + ":" + it.getDescription());
        dialog.show();
        dialog.setOnDismissListener(new OtherConfirmLoginPromptOnDismiss(this, code));
    }

    OtherConfirmMessageObserver(OtherInstrumentConfirmationFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
