/*
 * Click handler that runs the SepahyarDeptInquiryFragment's contact-list callback, as
 * DebtInquiryClickListener does for its own fragment.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.view.View;

final class SepahyarDeptInquiryClickListener implements View.OnClickListener {
    final SepahyarDeptInquiryFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.getGetContactList().execute();
    }

    SepahyarDeptInquiryClickListener(SepahyarDeptInquiryFragment fragment){
        this.fragment = fragment;
    }

}
