/*
 * On click, posts a new ReportItemFourteenEvent on the default EventBus and then dismisses the
 * AllReportsSheet passed to the constructor, so posting precedes closing.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemFourteenEvent;

final class ReportItemFourteenListener implements View.OnClickListener {
    final AllReportsSheet outer;

    ReportItemFourteenListener(AllReportsSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemFourteenEvent event = new ReportItemFourteenEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
