/*
 * Click listener that calls openContactPicker on PayMobileBillsActivity; the clicked view is
 * ignored.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class PayMobileBillsClickListener implements View.OnClickListener {
    final PayMobileBillsActivity activity;

    PayMobileBillsClickListener(PayMobileBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.openContactPicker();
    }
}
