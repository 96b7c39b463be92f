/*
 * Click handler that asks the listener from the static SimpleMenuAdapter.getListener to navigate
 * to "userInfo".
 */
package app.menu.callback;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {
    final SimpleMenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        SimpleMenuAdapter.getListener(presenter).navigateTo("userInfo");
    }

    UserInfoClickListener(SimpleMenuAdapter presenter) {
        this.presenter = presenter;
    }
}
