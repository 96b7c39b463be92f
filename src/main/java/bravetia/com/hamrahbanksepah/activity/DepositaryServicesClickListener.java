/*
 * Click listener that asks DepositaryServicesActivity to load the favorite accounts on every
 * click; the clicked view itself is not used.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class DepositaryServicesClickListener implements View.OnClickListener {
    final DepositaryServicesActivity activity;


    DepositaryServicesClickListener(DepositaryServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.loadFavoriteAccounts();
    }
}
