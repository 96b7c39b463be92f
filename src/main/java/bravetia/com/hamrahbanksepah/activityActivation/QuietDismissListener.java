/*
 * Shared dismiss listener whose handler is empty, so closing the dialog produces no follow-up.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class QuietDismissListener implements DialogInterface.OnDismissListener {

    public final static QuietDismissListener INSTANCE = new QuietDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

    }
}
