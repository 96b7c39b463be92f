/*
 * Click handler that asks the listener from the static MenuAdapter.getListener to navigate to
 * "block_card".
 */
package app.menu.callback;

import android.view.View;

final class BlockCardClickListener implements View.OnClickListener {
    final MenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        MenuAdapter.getListener(presenter).navigateTo("block_card");
    }

    BlockCardClickListener(MenuAdapter presenter) {
        this.presenter = presenter;
    }
}
