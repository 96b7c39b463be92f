/*
 * On click, posts a new ReportItemFiveEvent on the default EventBus and then dismisses the
 * DepositaryServicesSheet passed in, so the event goes out before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemFiveEvent;

final class ReportItemFiveListener implements View.OnClickListener {
    final DepositaryServicesSheet outer;

    ReportItemFiveListener(DepositaryServicesSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemFiveEvent event = new ReportItemFiveEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
