/*
 * On click, resubscribes the activity to the default EventBus and then posts a RefreshCardsEvent,
 * so the activity is registered when the event is delivered.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.RefreshCardsEvent;

final class EditMyAccountsAccountAddListener implements View.OnClickListener {
    final EditMyAccountsActivity EditMyAccountsActivity_this;

    EditMyAccountsAccountAddListener(EditMyAccountsActivity EditMyAccountsActivity) {
        this.EditMyAccountsActivity_this = EditMyAccountsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Unregistering first keeps register from throwing for an activity that is already
        // subscribed.
        EventBus.getDefault().unregister(this.EditMyAccountsActivity_this);
        EventBus.getDefault().register(this.EditMyAccountsActivity_this);
        EventBus.getDefault().post(new RefreshCardsEvent());
    }
}
