/*
 * Shows an ErrorDialog2 for each emitted Message, built from a localized title, a localized
 * prefix, the error number and the description, then hides the fragment's loading.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.Message;

import app.ui.dialog.ErrorDialog2;

final class SepahyarErrorObserver implements Observer<Message> {
    final SepahyarDeptInquiryFragment fragment;

    @Override
    public final void onChanged(Message message) {
        ErrorDialog2 errorDialog = new ErrorDialog2(fragment.getActivity(),
                fragment.getResources().getString(R.string.error_in_dialog),
                fragment.getResources().getString(R.string.an_error) +
                        message.getErrorNumber() +
                        ":" +
                        message.getDescription());
        errorDialog.show();
        // Unlike the account error observer, loading is hidden after the dialog appears and no
        // dismiss listener is added, so code 104001 causes no login redirect here.
        fragment.hideLoading();
    }

    SepahyarErrorObserver(SepahyarDeptInquiryFragment sepahyarDeptInquiryFragment){
        this.fragment = sepahyarDeptInquiryFragment;
    }
}
