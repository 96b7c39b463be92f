/*
 * Drives the contact-us screen through a logged-in session. setUp logs in, follows started screens
 * to the home, taps its contact-us tab and opens the contact screen into the shared `contact`
 * field that every test uses. fill types a whole comment form and presses save, so each test
 * changes one input to reach one check or one server outcome. tearDown stops the session and then
 * nulls the static EventBus and AppDatabase singletons by reflection, so the next test builds
 * fresh ones.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** Contact us, the home's bottom-navigation tab: a comment to the bank, a call and an e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsFlowTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * session.
     */
    private final AppSession session = new AppSession();
    private ContactUsActivity contact;

    @Before
    public void setUp() throws Exception {
        session.start();
        Activity home = session.logIn();
        // the confirmation may start the login screen twice: the home is the screen after it
        while (!(home instanceof MyServicesActivity)) home = session.open(session.nextStarted(home));
        home.findViewById(R.id.contact_us).performClick();
        // The tab may start other screens from the home first; the loop skips their intents until
        // it finds the one for ContactUsActivity.
        Intent next = session.nextStarted(home);
        while (!next.getComponent().getClassName().equals(ContactUsActivity.class.getName())) next = session.nextStarted(home);
        contact = session.open(next);
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
        // Nulling the private static field makes EventBus.getDefault() build a new bus, dropping
        // subscribers that this test's screens registered.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Same reset for the database's static instance, so no stored rows or open handle carry
        // into the next test.
        java.lang.reflect.Field database = bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }

    /**
     * `type` is a spinner position, not a value; the e-mail field is always filled with the same
     * valid address.
     */
    private void fill(String subject, int type, String mobile, String content) {
        ((EditText) contact.findViewById(R.id.t2)).setText(subject);
        ((Spinner) contact.findViewById(R.id.origin_account_spinner)).setSelection(type);
        // Runs the spinner's selection callback before save, which would otherwise read the old
        // selection.
        ShadowLooper.idleMainLooper();
        ((EditText) contact.findViewById(R.id.t3)).setText("ali@example.com");
        ((EditText) contact.findViewById(R.id.t4)).setText(mobile);
        ((EditText) contact.findViewById(R.id.t5)).setText(content);
        // Field checks run inside the click, so callers can read the toast right after fill
        // returns.
        contact.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void aComplaintIsSentAndTheFormCleared() throws Exception {
        fill("Late transfer", 2, "989121234567", "My transfer took a day.");
        // Polls up to 100 rounds of 20 ms of looper time plus 20 ms of real sleep, stopping once
        // the subject field has been emptied; the real sleep lets work running off the main looper
        // finish.
        for (int i = 0; i < 100 && ((EditText) contact.findViewById(R.id.t2)).length() > 0; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The content field is also emptied, showing the whole form was reset and not only the
        // subject.
        assertEquals("", ((EditText) contact.findViewById(R.id.t5)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anExpiredSessionIsRefusedThenTheFormClearedAndTheLoginAsked() throws Exception {
        // Ends the server's sessions before sending, so the save request gets the session error
        // 104001.
        session.server.state().endSessions();
        fill("Late transfer", 2, "989121234567", "My transfer took a day.");
        // Waits up to 100 passes of 20 ms for the error dialog to appear.
        for (int i = 0; i < 100 && contact.getErrorDialog() == null; i++) AppSession.pass(20);
        assertTrue(contact.getErrorDialog().messageView.getText().toString().contains("104001"));
        contact.getErrorDialog().dismiss();
        // Dismissing the error dialog is what triggers the reset and the login dialog, so both are
        // checked only after it.
        AppSession.idle(100);
        assertEquals("", ((EditText) contact.findViewById(R.id.t2)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.ui.dialog.LoginDialog);
    }

    @Test
    public void theCodesChecksStopAnIncompleteComment() {
        // Each call makes one input wrong while the earlier ones are valid, so the toast names the
        // first failing check: empty subject, spinner position 0, the 11-digit "0912…" number, the
        // 12-digit "0991…" number, then empty content.
        fill("", 2, "989121234567", "text");
        assertEquals(contact.getString(R.string.subject_error), ShadowToast.getTextOfLatestToast());
        fill("Subject", 0, "989121234567", "text");
        assertEquals(contact.getString(R.string.comment_type_error), ShadowToast.getTextOfLatestToast());
        fill("Subject", 1, "09121234567", "text");
        assertEquals(contact.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        fill("Subject", 1, "099121234567", "text");
        assertEquals(contact.getString(R.string.phone_error2), ShadowToast.getTextOfLatestToast());
        fill("Subject", 1, "989121234567", "");
        assertEquals(contact.getString(R.string.comment_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callEmailAndSmsHandTheBanksAddressToThePhoneAndBackTwiceLeaves() {
        // Each button's intent is taken from the shadow's queue of started activities in click
        // order.
        contact.findViewById(R.id.call_u).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        contact.findViewById(R.id.email_u).performClick();
        // The e-mail intent is wrapped in a chooser, so the real SENDTO intent is read from
        // EXTRA_INTENT.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        contact.findViewById(R.id.sms_u).performClick();
        Intent sms = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:30009999", sms.getDataString());
        // back once warns, twice leaves for the login screen
        contact.onBackPressed();
        assertEquals(contact.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        // The second press, right after the first, starts the login screen instead of showing the
        // warning again.
        contact.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }
}
