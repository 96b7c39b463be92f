/*
 * Click handler that asks the listener from the static MenuAdapter.getListener to navigate to
 * "paying_the_bills".
 */
package app.menu.callback;

import android.view.View;

final class PayBillsClickListener implements View.OnClickListener {
    final MenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        MenuAdapter.getListener(presenter).navigateTo("paying_the_bills");
    }

    PayBillsClickListener(MenuAdapter presenter) {
        this.presenter = presenter;
    }
}
