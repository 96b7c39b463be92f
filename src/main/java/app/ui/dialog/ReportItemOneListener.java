/*
 * On click, posts a new ReportItemOneEvent on the default EventBus and then dismisses the
 * CardServicesSheet passed to the constructor, so posting precedes closing.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemOneEvent;

final class ReportItemOneListener implements View.OnClickListener {
    final CardServicesSheet outer;

    ReportItemOneListener(CardServicesSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemOneEvent event = new ReportItemOneEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
