/*
 * Click handler that asks the listener from the static MenuAdapter.getListener to navigate to
 * "charge".
 */
package app.menu.callback;

import android.view.View;

final class ChargeCardClickListener implements View.OnClickListener {
    final MenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        MenuAdapter.getListener(presenter).navigateTo("charge");
    }

    ChargeCardClickListener(MenuAdapter presenter) {
        this.presenter = presenter;
    }
}
