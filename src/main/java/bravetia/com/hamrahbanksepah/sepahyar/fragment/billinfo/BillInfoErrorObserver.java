/*
 * Observer that shows an error dialog for each emitted Message, with the dialog title taken from a
 * string resource.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class BillInfoErrorObserver<T> implements Observer<Message> {
    final BillInfoFragment this$0;

    @Override
    public final void onChanged( Message message ) {
        // The body joins the error prefix, the error number, a colon and the description, so error
        // 12 with "Timeout" ends in "12:Timeout".
        new ErrorDialog2( this$0.getActivity() , this$0.getResources().getString( R.string.error_in_dialog) , this$0.getResources().getString( R.string.an_error) + message.getErrorNumber() + ":" + message.getDescription() ).show() ;
    }

    BillInfoErrorObserver(BillInfoFragment billInfoFragment) {
        this$0 = billInfoFragment;
    }
}
