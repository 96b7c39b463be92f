/*
 * Shows a new ErrorDialog2 on the step's activity for each observed Message. The dialog is titled
 * with the error_in_dialog string resource.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class StepTwoMessageObserver<T> implements Observer<Message>
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onChanged(final Message message) {
        // Builds the same body as the error observer: the an_error text, then the error number,
        // then ':' and the message's description, concatenated with nothing in between.
        new ErrorDialog2(this.step.getActivity(), this.step.getResources().getString(R.string.error_in_dialog), this.step.getResources().getString(R.string.an_error) + message.getErrorNumber() + ':' + message.getDescription()).show();
    }
    
    StepTwoMessageObserver(final PayingTheBillsStepTwo step) {
        super();
        this.step = step;
    }
}
