package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class PayMobileBillsClickListener2 implements View.OnClickListener {
    final PayMobileBillsActivity PayMobileBillsActivity_this;

    PayMobileBillsClickListener2(PayMobileBillsActivity PayMobileBillsActivity) {
        this.PayMobileBillsActivity_this = PayMobileBillsActivity;
    }

    /**
     * Shares the receipt as text for every click; the clicked view is not used.
     */
    @Override
    public final void onClick(View v) {
        this.PayMobileBillsActivity_this.shareReceipt();
    }
}
