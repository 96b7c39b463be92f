package app.ui.dialog;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemThreeEvent;

final class ReportItemThreeListener implements View.OnClickListener {
    final ChargeSheet outer;

    ReportItemThreeListener(ChargeSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // Posts an empty ReportItemThreeEvent, then dismisses the ChargeSheet; subscribers tell
        // options apart by event class.
        ReportItemThreeEvent event = new ReportItemThreeEvent();
        EventBus.getInstance().post(event);
        this.outer.dismissSheet();
    }
}
