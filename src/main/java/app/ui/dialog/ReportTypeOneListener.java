/*
 * On click, posts a ReportTypeEvent carrying 1 on the default EventBus, then dismisses the
 * FacilitySheet given to the constructor; ReportTypeTwoListener sends 2 instead.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportTypeEvent;

final class ReportTypeOneListener implements View.OnClickListener {
    final FacilitySheet outer;

    ReportTypeOneListener(FacilitySheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportTypeEvent event = new ReportTypeEvent(1);
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
