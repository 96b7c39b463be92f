/*
 * Dismiss listener that calls exitApp on its BaseActivity whenever the dialog it is attached to is
 * dismissed.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;

final class BaseDismissListener implements DialogInterface.OnDismissListener {
    final BaseActivity activity;

    BaseDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        this.activity.exitApp();
    }
}
