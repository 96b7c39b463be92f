/*
 * Dismiss listener for a dialog about a charge-list response; after dismissal it asks
 * DirectChargeActivity to show the login-again prompt when the response carries error number
 * 104001.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;

import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse;

final class ChargeListDismissListener implements DialogInterface.OnDismissListener {
    final DirectChargeActivity activity;
    final ChargeListResponse response;


    ChargeListDismissListener(DirectChargeActivity activity, ChargeListResponse response) {
        this.activity = activity;
        this.response = response;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any other error number leaves the screen as it is; the response and its message must be
        // non-null here.
        if (response.getMessage().getErrorNumber() == 104001)
            activity.showLoginAgain();
    }

}
