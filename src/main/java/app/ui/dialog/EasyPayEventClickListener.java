package app.ui.dialog;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.EasyPayEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Each click posts a new EasyPayEvent on the shared EventBus, and only then closes the owning
 * EasyPaySheet.
 */
final class EasyPayEventClickListener implements View.OnClickListener {
    final EasyPaySheet owner;

    @Override
    public final void onClick(View it) {
        EasyPayEvent event = new EasyPayEvent();
        EventBus.getDefault().post(event);
        owner.dismiss();
    }

    EasyPayEventClickListener(EasyPaySheet easyPaySheet) {
        this.owner = easyPaySheet;
    }
}
