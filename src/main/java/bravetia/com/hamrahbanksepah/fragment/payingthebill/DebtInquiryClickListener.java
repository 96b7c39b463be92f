/*
 * Click handler that runs the DebtInquiryFragment's contact-list callback; a null callback makes
 * the click throw NullPointerException.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.view.View;

final class DebtInquiryClickListener implements View.OnClickListener {
    final DebtInquiryFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.getGetContactList().execute();
    }

    DebtInquiryClickListener(DebtInquiryFragment debtInquiryFragment){
        this.fragment = debtInquiryFragment;
    }

}
