/*
 * Forwards a click to SettingAdapter.handleClick with a fixed second argument of 0 and the
 * position captured when the listener was created.
 */
package app.services.adapters;

import android.view.View;

final class PrimaryActionListener implements View.OnClickListener {
    final SettingAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        SettingAdapter.handleClick(owner, 0, position);
    }

    PrimaryActionListener(SettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
