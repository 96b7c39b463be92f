/*
 * Click handler that asks the listener from the static VerticalMenuAdapter.getListener to open the
 * "sheba_info" screen.
 */
package app.menu.callback;

import android.view.View;

final class ShebaInfoClickListener implements View.OnClickListener {
    final VerticalMenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        VerticalMenuAdapter.getListener(presenter).openInfo("sheba_info");
    }

    ShebaInfoClickListener(VerticalMenuAdapter presenter) {
        this.presenter = presenter;
    }
}
