/*
 * Deferred task that closes the loading dialog of the step-one fragment reached through its
 * PayButtonClickListener, then navigates to the card payment screen.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import bravetia.com.hamrahbanksepah.R;

final class NavigateToCardRunnable implements Runnable {
    final PayButtonClickListener holder;

    @Override
    public final void run() {
        // Loading is dismissed first, while step one is still the current destination.
        holder.getStepOne().getShowDialog().onValueSelected(" dismiss_loading");
        androidx.navigation.fragment.NavHostFragment.findNavController(holder.getStepOne()).navigate(R.id.action_payTheBillStepOne_to_payBillWithCardFragment);
    }

    NavigateToCardRunnable(PayButtonClickListener payButtonClickListener){
        this.holder = payButtonClickListener;
    }
}
