/*
 * Click handler that asks the listener from the static VerticalMenuAdapter.getListener to open the
 * "bill_info" screen.
 */
package app.menu.callback;

import android.view.View;

final class BillInfoClickListener implements View.OnClickListener {
    final VerticalMenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        VerticalMenuAdapter.getListener(presenter).openInfo("bill_info");
    }

    BillInfoClickListener(VerticalMenuAdapter presenter) {
        this.presenter = presenter;
    }
}
