/*
 * Passes every click to PayingTheBillsFragment.runSubmitPayment for the fragment supplied at
 * construction. The clicked view is not used.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import android.view.View;

final class SubmitPaymentClickListener implements View.OnClickListener
{
    final PayingTheBillsFragment fragment;
    
    @Override
    public final void onClick(final View view) {
        PayingTheBillsFragment.runSubmitPayment(this.fragment);
    }
    
    SubmitPaymentClickListener(final PayingTheBillsFragment fragment) {
        this.fragment = fragment;
    }
}
