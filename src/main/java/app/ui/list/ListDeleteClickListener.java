/*
 * Forwards a click to SettingAdapter.callPostSettingEvent with the position captured at bind time
 * and a third argument of 0.
 */
package app.ui.list;

import android.view.View;

final class ListDeleteClickListener implements View.OnClickListener {
    final SettingAdapter owner;
    final int position;

    @Override
    public final void onClick(View view) {
        SettingAdapter.callPostSettingEvent(owner, position, 0);
    }

    ListDeleteClickListener(SettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
