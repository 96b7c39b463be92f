/*
 * Stateless observer shared through the single INSTANCE that shows the description of each
 * block-card response's message as a toast.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard;

import androidx.lifecycle.Observer;

import app.AppContext;
import common.ui.toast.ToastMaker;

import bravetia.com.hamrahbanksepah.retrofit.response.BlockCardResponse;

final class  BlockCardResponseObserver<T> implements Observer<BlockCardResponse> {
    public static final BlockCardResponseObserver INSTANCE = new BlockCardResponseObserver() ;

    @Override
    public final void onChanged( BlockCardResponse blockCardResponse ) {
        String text = blockCardResponse.getMessage().getDescription() ;

        // The toast uses the application context, so this observer needs no fragment reference.
        ToastMaker.makeText( AppContext.get() , text, 0 ).show();
    }

    BlockCardResponseObserver() {
    }
}
