/*
 * On click, posts a new ReportItemTenEvent on the default EventBus and then dismisses the
 * OrganizationPaymentSheet passed to the constructor, so posting happens before closing.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemTenEvent;

final class ReportItemTenListener implements View.OnClickListener {
    final OrganizationPaymentSheet outer;

    ReportItemTenListener(OrganizationPaymentSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemTenEvent event = new ReportItemTenEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
