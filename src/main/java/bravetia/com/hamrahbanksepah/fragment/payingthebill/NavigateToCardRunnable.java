package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import bravetia.com.hamrahbanksepah.R;

final class NavigateToCardRunnable implements Runnable {
    final PayButtonClickListener holder;

    @Override
    public final void run() {
        // The loading dialog is dismissed before step one moves to the card payment action.
        PayTheBillStepOne.getShowDialog(holder.stepOne).sendCommand(" dismiss_loading");
        androidx.navigation.fragment.a_2.a(holder.stepOne).b(R.id.action_payTheBillStepOne_to_payBillWithCardFragment);
    }

    NavigateToCardRunnable(PayButtonClickListener payButtonClickListener){
        this.holder = payButtonClickListener;
    }
}
