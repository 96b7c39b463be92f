/*
 * On click, posts a new ReportItemNineEvent on the default EventBus and then dismisses the
 * AccountsBalanceSheet given to the constructor, posting before closing.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemNineEvent;

final class ReportItemNineListener implements View.OnClickListener {
    final AccountsBalanceSheet outer;

    ReportItemNineListener(AccountsBalanceSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemNineEvent event = new ReportItemNineEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
