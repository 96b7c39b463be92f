package app.ui.dialog;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportTypeEvent;

final class ReportTypeOneListener implements View.OnClickListener {
    final FacilitySheet outer;

    ReportTypeOneListener(FacilitySheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // Posts ReportTypeEvent with 1; FacilitySheet's two options share one event class and
        // differ only by this number.
        ReportTypeEvent event = new ReportTypeEvent(1);
        EventBus.getInstance().post(event);
        this.outer.dismissSheet();
    }
}
