/*
 * Click handler that asks the listener from the static VerticalMenuAdapter.getListener to open the
 * "easy_login" screen.
 */
package app.menu.callback;

import android.view.View;

final class EasyLoginClickListener implements View.OnClickListener {
    final VerticalMenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        VerticalMenuAdapter.getListener(presenter).openInfo("easy_login");
    }

    EasyLoginClickListener(VerticalMenuAdapter presenter) {
        this.presenter = presenter;
    }
}
