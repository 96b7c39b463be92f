package app.ui.dialog;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemNineEvent;

final class ReportItemNineListener implements View.OnClickListener {
    final AccountsBalanceSheet outer;

    ReportItemNineListener(AccountsBalanceSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // Posts a fresh ReportItemNineEvent with no fields, then dismisses the sheet; the event
        // type alone identifies the option.
        ReportItemNineEvent event = new ReportItemNineEvent();
        EventBus.getInstance().post(event);
        this.outer.dismissSheet();
    }
}
