/*
 * On click, posts a new ReportItemFourEvent on the default EventBus and then dismisses the
 * ChargeSheet given to the constructor, posting before the sheet closes.
 */
package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.ReportItemFourEvent;

final class ReportItemFourListener implements View.OnClickListener {
    final ChargeSheet outer;

    ReportItemFourListener(ChargeSheet outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        ReportItemFourEvent event = new ReportItemFourEvent();
        EventBus.getDefault().post(event);
        this.outer.dismiss();
    }
}
