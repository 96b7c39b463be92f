/*
 * On click, re-registers EditMyCardsActivity with the default EventBus and posts a
 * RefreshCardsEvent to subscribers.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.RefreshCardsEvent;

final class EditMyCardsAccountAddListener implements View.OnClickListener {
    final EditMyCardsActivity EditMyCardsActivity_this;

    EditMyCardsAccountAddListener(EditMyCardsActivity EditMyCardsActivity) {
        this.EditMyCardsActivity_this = EditMyCardsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Unregister comes before register because EventBus throws if the same object registers
        // twice, while unregistering a non-subscriber only logs a warning.
        EventBus.getDefault().unregister(this.EditMyCardsActivity_this);
        EventBus.getDefault().register(this.EditMyCardsActivity_this);
        EventBus.getDefault().post(new RefreshCardsEvent());
    }
}
