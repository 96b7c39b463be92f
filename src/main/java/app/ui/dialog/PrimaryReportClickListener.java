/*
 * Posts a new PrimaryReportEvent on the default EventBus when tapped, then dismisses the
 * ReportsSheet passed to the constructor, so the sheet closes after every tap.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.PrimaryReportEvent;

final class PrimaryReportClickListener implements View.OnClickListener {
    final ReportsSheet owner;

    @Override
    public final void onClick(View it) {
        PrimaryReportEvent event = new PrimaryReportEvent();
        EventBus.getDefault().post(event);
        owner.dismiss();
    }

    PrimaryReportClickListener(ReportsSheet reportsSheet) {
        this.owner = reportsSheet;
    }
}
