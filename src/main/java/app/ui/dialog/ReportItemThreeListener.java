/*
 * On click, posts a new ReportItemThreeEvent on the default EventBus and then dismisses the
 * ChargeSheet passed to the constructor, so posting precedes closing.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemThreeEvent;

final class ReportItemThreeListener implements View.OnClickListener {
    final ChargeSheet outer;

    ReportItemThreeListener(ChargeSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemThreeEvent event = new ReportItemThreeEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
