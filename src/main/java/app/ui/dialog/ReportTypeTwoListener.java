/*
 * On click, posts a ReportTypeEvent carrying 2 on the default EventBus, then dismisses the
 * FacilitySheet passed in; ReportTypeOneListener sends 1 instead.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportTypeEvent;

final class ReportTypeTwoListener implements View.OnClickListener {
    final FacilitySheet outer;

    ReportTypeTwoListener(FacilitySheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportTypeEvent event = new ReportTypeEvent(2);
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
