/*
 * On click, re-registers the activity with the default EventBus and posts an AccountsRefreshEvent,
 * so the activity is subscribed at the moment of posting.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent;
import org.greenrobot.eventbus.EventBus;

final class EditMyAccountsCardAddListener implements View.OnClickListener {
    final EditMyAccountsActivity EditMyAccountsActivity_this;

    EditMyAccountsCardAddListener(EditMyAccountsActivity EditMyAccountsActivity) {
        this.EditMyAccountsActivity_this = EditMyAccountsActivity;
    }

    @Override
    public final void onClick(View view) {
        // EventBus rejects a second register of the same subscriber, so the unregister call must
        // come first.
        EventBus.getDefault().unregister(this.EditMyAccountsActivity_this);
        EventBus.getDefault().register(this.EditMyAccountsActivity_this);
        EventBus.getDefault().post(new AccountsRefreshEvent());
    }
}
