/*
 * On click, posts a new ReportItemEightEvent on the default EventBus and then dismisses the
 * AccountsBalanceSheet passed to the constructor, so the event is posted before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemEightEvent;

final class ReportItemEightListener implements View.OnClickListener {
    final AccountsBalanceSheet outer;

    ReportItemEightListener(AccountsBalanceSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemEightEvent event = new ReportItemEightEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
