/*
 * Shared dismiss listener that ignores the dismiss event entirely; one INSTANCE serves every
 * dialog it is attached to.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class IdleDismissListener implements DialogInterface.OnDismissListener {

    public final static IdleDismissListener INSTANCE = new IdleDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

    }
}
