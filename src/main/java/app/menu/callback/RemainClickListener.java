/*
 * Click handler that asks the listener from the static MenuAdapter.getListener to navigate to
 * "remain".
 */
package app.menu.callback;

import android.view.View;

final class RemainClickListener implements View.OnClickListener {
    final MenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        MenuAdapter.getListener(presenter).navigateTo("remain");
    }

    RemainClickListener(MenuAdapter presenter) {
        this.presenter = presenter;
    }
}
