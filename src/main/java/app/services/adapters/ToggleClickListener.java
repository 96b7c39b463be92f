package app.services.adapters;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final RequestAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        // Reports the position captured at bind time, with 0 as the third argument.
        RequestAdapter.notifyItemAction(owner, position, 0);
    }

    ToggleClickListener(RequestAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
