package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase;
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository;

/** The bank's messages, opened by the login screen's messages button. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field database = bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }


    /** Before any login the app knows no customer: the login screen's button only says so. */
    @Test
    public void beforeAnyLoginTheButtonOnlyTellsTheUser() throws Exception {
        LoginActivity login = session.activate();
        org.robolectric.Shadows.shadowOf(session.app).clearNextStartedActivities();
        login.findViewById(R.id.messages_imaage).performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(session.app).getNextStartedActivity());
        assertEquals(login.getString(R.string.show_messages_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Logs in and out: the login screen it returns to has fetched the messages and counts the unread ones. */
    private LoginActivity loggedOut() throws Exception {
        android.app.Activity home = session.logIn();
        // the confirmation may start the login screen twice: the home is the screen after it
        while (!(home instanceof MyServicesActivity)) home = session.open(session.nextStarted(home));
        // logged out (twice the toolbar's item), the login screen fetches the messages and counts the unread ones
        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.ic_back);
        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.ic_back);
        LoginActivity login = session.open(session.nextStarted(home));
        TextView badge = login.findViewById(R.id.notification_image);
        for (int i = 0; i < 100 && !"2".contentEquals(badge.getText()); i++) AppSession.idle(20);
        assertEquals("2", badge.getText().toString());
        return login;
    }

    /** The messages screen the login screen's button starts, once its fetch has arrived. */
    private MessagesActivity messages(LoginActivity login) throws Exception {
        login.findViewById(R.id.messages_imaage).performClick();
        MessagesActivity messages = session.open(session.nextStarted(login));
        AppSession.pass(1500);
        return messages;
    }

    /** The login screen's button opens the messages for a customer who has logged in once. */
    @Test
    public void messagesAreFetchedMarkedReadAndDeleted() throws Exception {
        MessagesActivity messages = messages(loggedOut());
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // the stand-in's two messages, the newest first, kept in the local database
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("New service", ((TextView) HomeFlowTest.row(list, 0).findViewById(R.id.notification_title)).getText().toString());
        HomeFlowTest.row(list, 0).findViewById(R.id.lin_recycler_depo).performClick();
        assertEquals("deActive", MessageRepository.INSTANCE.getMessages(AppDatabase.Companion.getInstance(messages)).get(1).getState());
        // that row's holder, bound to the other (active) message, shows it as unread again, then its own again
        app.ui.share.MessageAdapter adapter = (app.ui.share.MessageAdapter) list.getAdapter();
        app.ui.share.MessageAdapter.MessageViewHolder holder = (app.ui.share.MessageAdapter.MessageViewHolder) list.getChildViewHolder(HomeFlowTest.row(list, 0));
        adapter.onBindViewHolder(holder, 1);
        assertTrue(holder.getMessageView().getMaxLines() != 100);
        adapter.onBindViewHolder(holder, 0);
        // back leaves the selection mode, the list stays
        messages.findViewById(R.id.edit_recycler).performClick();
        assertEquals(android.view.View.VISIBLE, HomeFlowTest.row(list, 0).findViewById(R.id.checkBox).getVisibility());
        messages.onBackPressed();
        assertEquals(android.view.View.GONE, HomeFlowTest.row(list, 0).findViewById(R.id.checkBox).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        messages.findViewById(R.id.edit_recycler).performClick();
        HomeFlowTest.row(list, 0).findViewById(R.id.checkBox).performClick();
        // its checked box, bound to the other message, is cleared as that message's stored flag is
        adapter = (app.ui.share.MessageAdapter) list.getAdapter();
        holder = (app.ui.share.MessageAdapter.MessageViewHolder) list.getChildViewHolder(HomeFlowTest.row(list, 0));
        adapter.onBindViewHolder(holder, 1);
        assertFalse(((android.widget.CompoundButton) holder.itemView.findViewById(R.id.checkBox)).isChecked());
        adapter.onBindViewHolder(holder, 0);
        HomeFlowTest.row(list, 0).findViewById(R.id.checkBox).performClick();
        messages.findViewById(R.id.delete_messages).performClick();
        AppSession.pass(200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Welcome", ((TextView) HomeFlowTest.row(list, 0).findViewById(R.id.notification_title)).getText().toString());
        // the row's share button hands its title, date and text to the system's chooser
        HomeFlowTest.row(list, 0).findViewById(R.id.export).performClick();
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(session.app).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Welcome   1403/01/01  ") && shared.endsWith("\nYour mobile bank is ready to use."));
        // the row's delete button asks first, then the message leaves the list and the database
        HomeFlowTest.row(list, 0).findViewById(R.id.delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppSession.pass(200);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, MessageRepository.INSTANCE.getMessages(AppDatabase.Companion.getInstance(messages)).size());
    }

    /** A new message right after the last one read is fetched, after the login screen's fetch and after the messages screen's own. */
    @Test
    public void theMessageRightAfterTheLastOneReadIsFetched() throws Exception {
        LoginActivity login = loggedOut();
        for (int id = 3; id <= 4; id++) {
            bankstub.BankState.Notification next = new bankstub.BankState.Notification();
            next.id = id;
            next.subtitle = next.body = "Message " + id;
            next.type = "INFO";
            next.reqDate = "1403030" + id;
            next.reqTime = "12000" + id;
            session.server.state().notifications.add(next);
            assertEquals(id, ((RecyclerView) messages(login).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }
}
