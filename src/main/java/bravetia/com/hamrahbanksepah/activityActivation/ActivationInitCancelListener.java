/*
 * Dialog cancel listener that routes a cancel of the dialog to ActivationInitActivity.exitApp,
 * passing the activity it was created with.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class ActivationInitCancelListener implements DialogInterface.OnCancelListener {

    final ActivationInitActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Only a cancel reaches here; a plain dismiss needs a separate listener.
        ActivationInitActivity.exitApp(this.activity);
    }

    ActivationInitCancelListener(ActivationInitActivity activity) {
        this.activity = activity;
    }
}
