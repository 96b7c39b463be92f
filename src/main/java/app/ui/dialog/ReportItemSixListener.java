/*
 * On click, posts a new ReportItemSixEvent on the default EventBus and then dismisses the
 * DepositaryServicesSheet passed in, posting before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemSixEvent;

final class ReportItemSixListener implements View.OnClickListener {
    final DepositaryServicesSheet outer;

    ReportItemSixListener(DepositaryServicesSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemSixEvent event = new ReportItemSixEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
