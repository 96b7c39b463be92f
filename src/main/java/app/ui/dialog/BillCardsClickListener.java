/*
 * Posts a new BillCardsRequest on the default EventBus when the view is tapped, then dismisses the
 * EasyPaySheet that owns this listener, so the sheet closes on every tap.
 */
package app.ui.dialog;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.BillCardsRequest;
import org.greenrobot.eventbus.EventBus;

final class BillCardsClickListener implements View.OnClickListener {
    final EasyPaySheet owner;

    @Override
    public final void onClick(View it) {
        BillCardsRequest event = new BillCardsRequest();
        EventBus.getDefault().post(event);
        owner.dismiss();
    }

    BillCardsClickListener(EasyPaySheet easyPaySheet) {
        this.owner = easyPaySheet;
    }
}
