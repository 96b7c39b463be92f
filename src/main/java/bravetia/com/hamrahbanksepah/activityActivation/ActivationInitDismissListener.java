/*
 * Dialog dismiss listener that calls ActivationInitActivity.exitApp with the stored activity
 * whenever the dialog is dismissed, however it was closed.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class ActivationInitDismissListener implements DialogInterface.OnDismissListener {

    final ActivationInitActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ActivationInitActivity.exitApp(this.activity);
    }

    ActivationInitDismissListener(ActivationInitActivity activity) {
        this.activity = activity;
    }
}
