/*
 * Shared dismiss listener with an empty handler, for dialogs whose closing needs no follow-up
 * action.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class BlankDismissListener implements DialogInterface.OnDismissListener {

    public final static BlankDismissListener INSTANCE = new BlankDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

    }
}
