/*
 * Posts an AccountNickname event built from the account and nickname on the default EventBus; the
 * public post only delegates to the private postEvent.
 */
package app.account.adapter;

import bravetia.com.hamrahbanksepah.utils.events.AccountNickname;
import org.greenrobot.eventbus.EventBus;

public final class EventPosterHelper {
    public static final void post(String account, String nickname) {
        postEvent(account,nickname);
    }

    private static final void postEvent(String account, String nickname) {
        AccountNickname event=new AccountNickname(account,nickname);
        EventBus.getDefault().post(event);
    }

}
