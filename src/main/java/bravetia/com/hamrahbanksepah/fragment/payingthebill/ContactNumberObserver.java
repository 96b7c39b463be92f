/*
 * LiveData observer that writes each emitted string into the contactNumber CEditText of its
 * DebtInquiryFragment's view.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import com.bravetia.customuicomponent.views.CEditText;

import app.ViewIds;

final class ContactNumberObserver implements Observer<String> {
    final DebtInquiryFragment fragment;

    /**
     * requireView throws IllegalStateException when the fragment has no view, so values must
     * arrive while the view exists.
     */
    @Override
    public final void onChanged(String phoneNumber) {
        ((CEditText)fragment.requireView().findViewById(ViewIds.contactNumber)).setText(phoneNumber);
    }

    ContactNumberObserver(DebtInquiryFragment debtInquiryFragment){
        this.fragment = debtInquiryFragment;
    }
}
