/*
 * Click handler that asks the listener from the static MenuAdapter.getListener to navigate to
 * "card_to_card".
 */
package app.menu.callback;

import android.view.View;

final class CardToCardClickListener implements View.OnClickListener {
    final MenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        MenuAdapter.getListener(presenter).navigateTo("card_to_card");
    }

    CardToCardClickListener(MenuAdapter presenter) {
        this.presenter = presenter;
    }
}
