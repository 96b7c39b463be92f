/*
 * On a click, calls SettingAdapter.callPostSettingEvent with the owner, the stored row position
 * and the constant 0.
 */
package app.ui.list;

import android.view.View;

final class ListEditClickListener implements View.OnClickListener {
    final SettingAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        SettingAdapter.callPostSettingEvent(owner, position, 0);
    }

    ListEditClickListener(SettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
