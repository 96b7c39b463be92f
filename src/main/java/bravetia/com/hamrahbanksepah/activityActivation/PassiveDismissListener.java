/*
 * Singleton dismiss listener with no behaviour, attached where a dialog must close without
 * triggering anything else.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class PassiveDismissListener implements DialogInterface.OnDismissListener {

    public final static PassiveDismissListener INSTANCE = new PassiveDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

    }
}
