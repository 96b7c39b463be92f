/*
 * Shows a new ErrorDialog2 on the step's activity for each observed Message. The dialog is titled
 * with the error_in_dialog string resource.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import androidx.lifecycle.Observer;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

final class StepTwoErrorObserver<T> implements Observer<Message>
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onChanged(final Message message) {
        // The body is the an_error string followed directly by the error number, a colon and the
        // description. For number 12 and description X it ends in "12:X", with no separator added
        // before the number.
        new ErrorDialog2(this.step.getActivity(), this.step.getResources().getString(R.string.error_in_dialog), this.step.getResources().getString(R.string.an_error) + message.getErrorNumber() + ':' + message.getDescription()).show();
    }
    
    StepTwoErrorObserver(final PayingTheBillsStepTwo step) {
        super();
        this.step = step;
    }
}
