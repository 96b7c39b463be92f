/*
 * Hands the app's messaging service a push built directly as a RemoteMessage bundle. A message
 * with a body must appear as a system notification and also be posted on the default EventBus,
 * while one without a body shows nothing. The test class subscribes itself to collect the posted
 * events.
 */
package bravetia.com.hamrahbanksepah.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.utils.events.MessageData;

/** A push message the host hands to the app's messaging service (no Firebase cloud here). */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    public final List<MessageData> posted = new ArrayList<>();

    /**
     * EventBus finds subscriber methods by this annotation; the method must be public and take the
     * posted type as its one parameter.
     */
    @Subscribe
    public void onMessage(MessageData message) {
        posted.add(message);
    }

    private static RemoteMessage push(String title, String body) {
        Bundle data = new Bundle();
        // Setting "gcm.n.e" to "1" marks the bundle as a notification message, so the message
        // exposes the title and body below.
        data.putString("gcm.n.e", "1");
        // Keys are left out for null arguments, so the second test's message has no body at all
        // rather than an empty one.
        if (title != null) data.putString("gcm.n.title", title);
        if (body != null) data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushIsShownAsANotificationAndPostedToTheOpenScreens() {
        // Registering only around the call and unregistering right after keeps this instance from
        // receiving events once the test ends.
        EventBus.getDefault().register(this);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("Instalment due", "Your loan's instalment is due."));
        EventBus.getDefault().unregister(this);
        // Reads the notification posted under id 0.
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Instalment due", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your loan's instalment is due.", shadowOf(shown).getContentText().toString());
        assertEquals(1, posted.size());
    }

    @Test
    public void aPushWithoutBodyShowsNothing() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("Title only", null));
        // A count of zero means the service posted no notification at all.
        assertEquals(0, shadowOf(notifications()).size());
    }
}
