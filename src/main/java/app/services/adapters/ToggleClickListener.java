package app.services.adapters;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final RequestAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        // Reports the position captured at bind time as the event's index, as the setting rows do.
        RequestAdapter.notifyItemAction(owner, 0, position);
    }

    ToggleClickListener(RequestAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
