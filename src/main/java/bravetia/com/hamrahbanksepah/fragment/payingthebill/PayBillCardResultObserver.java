/*
 * Handles a successful card payment in the same way as the account result observer: it closes
 * loading, then goes from the card payment screen to the receipt.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse;

final class PayBillCardResultObserver implements Observer<PayTheBillResponse> {
    final PayBillWithCardFragment fragment;


    /**
     * The response is not read, so any emitted value leads to the receipt.
     */
    @Override
    public final void onChanged(PayTheBillResponse response) {
        fragment.getShowDialog().onValueSelected(" dismiss_loading");
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.action_payBillWithCardFragment_to_payTheBillReceipt);
    }

    PayBillCardResultObserver(PayBillWithCardFragment payBillWithCardFragment){
        this.fragment = payBillWithCardFragment;
    }
}
