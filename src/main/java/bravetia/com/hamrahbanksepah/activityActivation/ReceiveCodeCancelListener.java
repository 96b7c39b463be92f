/*
 * Dialog cancel listener that hands a cancel of the dialog to ReceiveCodeActivity.closeApp,
 * passing the activity it was built with.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class ReceiveCodeCancelListener implements DialogInterface.OnCancelListener {

    final ReceiveCodeActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ReceiveCodeActivity.closeApp(this.activity);
    }

    ReceiveCodeCancelListener(ReceiveCodeActivity activity) {
        this.activity = activity;
    }
}
