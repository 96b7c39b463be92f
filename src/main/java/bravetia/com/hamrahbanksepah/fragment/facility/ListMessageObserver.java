/*
 * Observes error Messages for ListOfFacilityFragment: it first sends " dismiss_loading" to hide
 * the loading state, then shows an ErrorDialog2 with the error number and description, and finally
 * attaches a ListLoginPromptOnDismiss carrying that number so closing the dialog can lead to
 * login.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class ListMessageObserver implements Observer<Message> {

    final ListOfFacilityFragment fragment;

    @Override
    public final void onChanged(Message message) {
        this.fragment.getShowDialog().onValueSelected(" dismiss_loading");
        int code = message.getErrorNumber();
        // The body is the an_error string followed by the number, a colon and the description; for
        // number 104001 and description D it ends with "104001:D".
        ErrorDialog2 dialog = new ErrorDialog2(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.error_in_dialog), this.fragment.getResources().getString(R.string.an_error) + message.getErrorNumber() + ":" + message.getDescription());
        dialog.show();
        // Setting the listener after show() still works, because the dismissal it reacts to comes
        // later.
        dialog.setOnDismissListener(new ListLoginPromptOnDismiss(this, code));
    }

    ListMessageObserver(ListOfFacilityFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
