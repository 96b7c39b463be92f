/*
 * On click, posts a fresh ReportItemFifteenEvent on the default EventBus, then dismisses the
 * AllReportsSheet passed to the constructor; posting happens before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemFifteenEvent;

final class ReportItemFifteenListener implements View.OnClickListener {
    final AllReportsSheet outer;

    ReportItemFifteenListener(AllReportsSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemFifteenEvent event = new ReportItemFifteenEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
