/*
 * On click, posts a new ReportItemThirteenEvent on the default EventBus, then dismisses the
 * AllReportsSheet given to the constructor; the event is posted before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemThirteenEvent;

final class ReportItemThirteenListener implements View.OnClickListener {
    final AllReportsSheet outer;

    ReportItemThirteenListener(AllReportsSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemThirteenEvent event = new ReportItemThirteenEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
