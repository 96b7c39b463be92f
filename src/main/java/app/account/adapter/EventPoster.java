/*
 * Builds an AccountNickname event from the account and nickname and posts it on the default
 * greenrobot EventBus; post just delegates to postEvent.
 */
package app.account.adapter;

import bravetia.com.hamrahbanksepah.utils.events.AccountNickname;
import org.greenrobot.eventbus.EventBus;

public final class EventPoster {
    public static final void post(String account, String nickname) {
        postEvent(account, nickname);
    }

    private static final void postEvent(String cardNumber, String name) {
        AccountNickname event = new AccountNickname(cardNumber, name);
        EventBus.getDefault().post(event);
    }
}
