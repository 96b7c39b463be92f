/*
 * Forwards a tap to RequestAdapter.notifyItemAction, passing the owner, the constant 0 and the
 * position captured at bind time.
 */
package app.services.adapters;

import android.view.View;

final class ToggleTapListener implements View.OnClickListener {
    final RequestAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        RequestAdapter.notifyItemAction(owner, 0, position);
    }

    ToggleTapListener(RequestAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
