/*
 * On click, posts a new ReportItemTwelveEvent on the default EventBus and then dismisses the
 * AllReportsSheet given to the constructor, posting before closing.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemTwelveEvent;

final class ReportItemTwelveListener implements View.OnClickListener {
    final AllReportsSheet outer;

    ReportItemTwelveListener(AllReportsSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemTwelveEvent event = new ReportItemTwelveEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
