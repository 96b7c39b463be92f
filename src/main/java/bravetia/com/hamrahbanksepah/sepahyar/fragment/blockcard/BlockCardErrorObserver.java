/*
 * Observer that shows an error dialog for each emitted Message on the block-card screen, titled
 * from a string resource.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class BlockCardErrorObserver<T> implements Observer<Message> {
    final  BlockCardFargment this$0;

    @Override
    public final void onChanged( Message message ) {
        // The body joins the error prefix, the error number, a colon and the description, so error
        // 7 with "Denied" ends in "7:Denied".
        new ErrorDialog2( this$0.getActivity() , this$0.getResources().getString( R.string.error_in_dialog) , this$0.getResources().getString( R.string.an_error) + message.getErrorNumber() + ":" + message.getDescription() ).show() ;
    }

    BlockCardErrorObserver( BlockCardFargment blockCardFargment) {
        this$0 = blockCardFargment;
    }
}
