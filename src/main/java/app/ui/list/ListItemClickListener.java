/*
 * Forwards a click to RequestAdapter.callPostRequestEvent, passing the owner, the row position
 * captured at construction and 0.
 */
package app.ui.list;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener {
    final RequestAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        RequestAdapter.callPostRequestEvent(owner, position, 0);
    }

    ListItemClickListener(RequestAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
