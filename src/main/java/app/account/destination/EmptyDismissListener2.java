/*
 * Shared dismiss listener that does nothing. Installing it replaces a dialog's previous dismiss
 * listener with a no-op.
 */
package app.account.destination;

import android.content.DialogInterface;

final class EmptyDismissListener2 implements DialogInterface.OnDismissListener {
    public static final EmptyDismissListener2 instance = new EmptyDismissListener2();

    @Override
    public final void onDismiss(DialogInterface it) {
    }
}
