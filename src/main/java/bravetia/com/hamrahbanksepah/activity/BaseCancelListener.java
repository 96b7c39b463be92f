/*
 * Dialog cancel listener that calls exitApp on the owning BaseActivity, so cancelling the dialog
 * ends the app.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;

final class BaseCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    BaseCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        this.activity.exitApp();
    }
}
