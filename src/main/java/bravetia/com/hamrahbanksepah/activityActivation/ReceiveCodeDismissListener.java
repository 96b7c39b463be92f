/*
 * Dialog dismiss listener that calls ReceiveCodeActivity.closeApp with the stored activity each
 * time the dialog is dismissed.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class ReceiveCodeDismissListener implements DialogInterface.OnDismissListener {

    final ReceiveCodeActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ReceiveCodeActivity.closeApp(this.activity);
    }

    ReceiveCodeDismissListener(ReceiveCodeActivity activity) {
        this.activity = activity;
    }
}
