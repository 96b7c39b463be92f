/*
 * On click, renews the activity's EventBus subscription and posts an AccountsRefreshEvent to the
 * default bus.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent;
import org.greenrobot.eventbus.EventBus;

final class EditMyCardsCardAddListener implements View.OnClickListener {
    final EditMyCardsActivity EditMyCardsActivity_this;

    EditMyCardsCardAddListener(EditMyCardsActivity EditMyCardsActivity) {
        this.EditMyCardsActivity_this = EditMyCardsActivity;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().unregister(this.EditMyCardsActivity_this);
        // Registering just before the post makes the activity a subscriber when the event is sent,
        // whatever its earlier state.
        EventBus.getDefault().register(this.EditMyCardsActivity_this);
        EventBus.getDefault().post(new AccountsRefreshEvent());
    }
}
