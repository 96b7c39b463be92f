package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class PayMobileBillsShareClickListener implements View.OnClickListener {
    final PayMobileBillsActivity PayMobileBillsActivity_this;

    PayMobileBillsShareClickListener(PayMobileBillsActivity PayMobileBillsActivity) {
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
