/*
 * On click, posts a new ReportItemSevenEvent on the default EventBus, then dismisses the
 * DepositaryServicesSheet given to the constructor; the event goes out before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemSevenEvent;

final class ReportItemSevenListener implements View.OnClickListener {
    final DepositaryServicesSheet outer;

    ReportItemSevenListener(DepositaryServicesSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemSevenEvent event = new ReportItemSevenEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
