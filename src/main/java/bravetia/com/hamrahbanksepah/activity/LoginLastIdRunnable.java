/*
 * Reads the saved LAST_ID preference, using -1 when it is absent, and passes it to LoginActivity
 * to request messages for the notification.
 */
package bravetia.com.hamrahbanksepah.activity;

import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

final class LoginLastIdRunnable implements Runnable {
    final LoginActivity activity;


    LoginLastIdRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int lastId = PreferenceHelper.instance.getInt(activity, "LAST_ID", -1);
        activity.requestMessagesForNotification(lastId);
    }
}
