/*
 * Click handler that asks the listener from the static SimpleMenuAdapter.getListener to navigate
 * to "cardSetting".
 */
package app.menu.callback;

import android.view.View;

final class CardSettingClickListener implements View.OnClickListener {
    final SimpleMenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        SimpleMenuAdapter.getListener(presenter).navigateTo("cardSetting");
    }

    CardSettingClickListener(SimpleMenuAdapter presenter) {
        this.presenter = presenter;
    }
}
