/*
 * On click, posts a new ReportItemElevenEvent on the default EventBus and then dismisses the
 * OrganizationPaymentSheet given to the constructor, posting before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemElevenEvent;

final class ReportItemElevenListener implements View.OnClickListener {
    final OrganizationPaymentSheet outer;

    ReportItemElevenListener(OrganizationPaymentSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemElevenEvent event = new ReportItemElevenEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
