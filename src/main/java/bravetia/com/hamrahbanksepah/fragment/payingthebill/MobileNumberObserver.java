/*
 * LiveData observer for SepahyarDeptInquiryFragment that writes each emitted string into its
 * mobileNumber NormalEditText, in the same way as ContactNumberObserver.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText;

import app.ViewIds;

final class MobileNumberObserver implements Observer<String> {
    final SepahyarDeptInquiryFragment fragment;

    /**
     * requireView throws IllegalStateException when there is no view, so updates must arrive while
     * the view exists.
     */
    @Override
    public final void onChanged(String number) {
        ((NormalEditText)fragment.requireView().findViewById(ViewIds.mobileNumber)).setText(number);
    }

    MobileNumberObserver(SepahyarDeptInquiryFragment sepahyarDeptInquiryFragment){
        this.fragment = sepahyarDeptInquiryFragment;
    }
}
