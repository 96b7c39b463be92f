package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent;
import bravetia.com.hamrahbanksepah.utils.events.AppEventBus;

final class EditMyAccountsCardAddListener implements View.OnClickListener {
    final EditMyAccountsActivity EditMyAccountsActivity_this;

    EditMyAccountsCardAddListener(EditMyAccountsActivity EditMyAccountsActivity) {
        this.EditMyAccountsActivity_this = EditMyAccountsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Re-registers the activity so it is subscribed when the event below is posted, whatever
        // its registration state was before.
        AppEventBus.getInstance().unregister(this.EditMyAccountsActivity_this);
        AppEventBus.getInstance().register(this.EditMyAccountsActivity_this);
        AppEventBus.getInstance().post(new AccountsRefreshEvent());
    }
}
