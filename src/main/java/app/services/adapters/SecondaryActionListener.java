/*
 * On a click, calls SettingAdapter.handleClick with this listener's owner, the constant 0 and the
 * row position stored at construction.
 */
package app.services.adapters;

import android.view.View;

final class SecondaryActionListener implements View.OnClickListener {
    final SettingAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        SettingAdapter.handleClick(owner, 0, position);
    }

    SecondaryActionListener(SettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
