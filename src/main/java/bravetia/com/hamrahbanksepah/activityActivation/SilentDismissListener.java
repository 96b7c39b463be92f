/*
 * Singleton dismiss listener with an empty handler, used where dismissing a dialog must trigger
 * nothing.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class SilentDismissListener implements DialogInterface.OnDismissListener {

    public final static SilentDismissListener INSTANCE = new SilentDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

    }
}
