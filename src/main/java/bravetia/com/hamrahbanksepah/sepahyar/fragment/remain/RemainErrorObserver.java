/*
 * Opens a new ErrorDialog2 on the fragment's activity for every observed Message. The dialog is
 * titled with the error_in_dialog string.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class RemainErrorObserver<T> implements Observer<Message>
{
    final SepahyarSepahCardRemain remain;
    
    @Override
    public final void onChanged(final Message message) {
        // The body joins the an_error text, the error number, a colon and the description with
        // nothing in between. Error 7 with description X therefore ends in "7:X".
        new ErrorDialog2(this.remain.getActivity(), this.remain.getResources().getString(R.string.error_in_dialog), this.remain.getResources().getString(R.string.an_error) + message.getErrorNumber() + ':' + message.getDescription()).show();
    }
    
    RemainErrorObserver(final SepahyarSepahCardRemain remain) {
        super();
        this.remain = remain;
    }
}
