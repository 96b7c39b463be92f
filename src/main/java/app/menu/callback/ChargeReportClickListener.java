/*
 * Click handler that asks the listener from the static VerticalMenuAdapter.getListener to open the
 * "charge_report" screen.
 */
package app.menu.callback;

import android.view.View;

final class ChargeReportClickListener implements View.OnClickListener {
    final VerticalMenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        VerticalMenuAdapter.getListener(presenter).openInfo("charge_report");
    }

    ChargeReportClickListener(VerticalMenuAdapter presenter) {
        this.presenter = presenter;
    }
}
