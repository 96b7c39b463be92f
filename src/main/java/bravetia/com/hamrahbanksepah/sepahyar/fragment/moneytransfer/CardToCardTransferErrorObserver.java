/*
 * Handles a failed transfer on card-to-card step two by setting the fragment's cards-loaded flag
 * and showing an error dialog for the Message.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class CardToCardTransferErrorObserver<T> implements Observer<Message> {

    final CardToCardFragmentStepTwo fragment;

    @Override
    public final void onChanged(Message message) {
        // The flag is set before the dialog is built, so it stays set even if building the dialog
        // throws.
        CardToCardFragmentStepTwo.setCardsLoaded(this.fragment, true);
        // The body is an_error, the error number, a colon, then the description.
        new ErrorDialog2(
                this.fragment.getActivity(), 
                this.fragment.getResources().getString(R.string.error_in_dialog), 
                (((this.fragment.getResources().getString(R.string.an_error) + message.getErrorNumber()) + ":") + message.getDescription())).show();
    }

    CardToCardTransferErrorObserver(final CardToCardFragmentStepTwo fragment) {
        this.fragment = fragment;
    }
}
