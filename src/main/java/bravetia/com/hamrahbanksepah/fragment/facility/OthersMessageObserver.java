/*
 * Handles error Messages for PayOthersInstrument: it hides loading with " dismiss_loading", shows
 * an ErrorDialog2 with the error number and description, and attaches an
 * OthersLoginPromptOnDismiss holding that number.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class OthersMessageObserver implements Observer<Message> {

    final PayOthersInstrument fragment;

    @Override
    public final void onChanged(Message message) {
        this.fragment.getShowDialog().onValueSelected(" dismiss_loading");
        // Captured before the dialog is built so the dismiss listener can compare it against
        // 104001.
        int code = message.getErrorNumber();
        ErrorDialog2 dialog = new ErrorDialog2(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.error_in_dialog), this.fragment.getResources().getString(R.string.an_error) + message.getErrorNumber() + ":" + message.getDescription());
        dialog.show();
        dialog.setOnDismissListener(new OthersLoginPromptOnDismiss(this, code));
    }

    OthersMessageObserver(PayOthersInstrument fragment) {
        this.fragment = fragment;
    }
}
