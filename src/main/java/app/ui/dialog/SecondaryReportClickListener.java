/*
 * Posts a new SecondaryReportEvent on the default EventBus for any subscriber to that event, then
 * dismisses the owning ReportsSheet, so each tap closes the sheet.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.SecondaryReportEvent;

final class SecondaryReportClickListener implements View.OnClickListener {
    final ReportsSheet owner;

    @Override
    public final void onClick(View it) {
        SecondaryReportEvent event = new SecondaryReportEvent();
        EventBus.getDefault().post(event);
        owner.dismiss();
    }

    SecondaryReportClickListener(ReportsSheet reportsSheet) {
        this.owner = reportsSheet;
    }
}
