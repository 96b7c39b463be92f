/*
 * On click, posts a new ReportItemTwoEvent on the default EventBus and then dismisses the
 * CardServicesSheet passed to the constructor, posting before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemTwoEvent;

final class ReportItemTwoListener implements View.OnClickListener {
    final CardServicesSheet outer;

    ReportItemTwoListener(CardServicesSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemTwoEvent event = new ReportItemTwoEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
