/*
 * Reads the stored LAST_ID preference for MessagesActivity, falling back to -1 when none is saved,
 * and requests messages by notification with it.
 */
package bravetia.com.hamrahbanksepah.activity;

import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

final class MessagesLastIdRunnable implements Runnable {
    final MessagesActivity activity;

    MessagesLastIdRunnable(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int lastId = PreferenceHelper.instance.getInt(activity, "LAST_ID", -1);
        activity.requestMessagesByNotification(lastId);
    }
}
