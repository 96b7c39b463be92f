/*
 * Shared no-op dismiss listener. Setting it replaces any earlier dismiss listener with one that
 * does nothing.
 */
package app.account.destination;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    public static final EmptyDismissListener instance = new EmptyDismissListener();

    @Override
    public final void onDismiss(DialogInterface it) {
    }
}
