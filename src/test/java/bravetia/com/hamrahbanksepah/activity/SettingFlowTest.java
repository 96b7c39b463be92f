/*
 * Drives the settings screen end to end under Robolectric. Each test logs in through an
 * AppSession, reaches SettingActivity from the home's bottom bar, taps a row by its adapter
 * position and checks the outcome on the opened screen, in the shared preferences, in the local
 * account store or in the session's server state. The tests depend on the list's order: 0
 * username, 1 login password, 3 confirm password, 4 account update, 6 and 7 edit screens, 8
 * fingerprint, 9 messages. Server records are changed in place and read back in the same test.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bankstub.BankState;
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList;
import bravetia.com.hamrahbanksepah.roomdatabase.repository.AccountRepository;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;
import bravetia.com.hamrahbanksepah.utils.events.FingerprintEvent;

/** The settings list and the screens it opens: the password and username changes, fingerprint login. */
@RunWith(RobolectricTestRunner.class)
public class SettingFlowTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own session and
     * server state.
     */
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        // Must run before logIn or navigation, which all go through this started session.
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    /** Logs in, opens the settings from the bottom bar and taps the setting row at a position. */
    private <T extends Activity> T openSetting(int position) throws Exception {
        // Every test that uses this helper starts from a fresh login, so no state carries over
        // from an earlier row.
        Activity home = session.logIn();
        SettingActivity settings = HomeFlowTest.navigate(session, home, R.id.settngs);
        HomeFlowTest.row(settings.findViewById(R.id.recyclerView), position).findViewById(R.id.txt_rv_2).performClick();
        // T is inferred from the caller's variable. A row that opens a different screen fails with
        // a ClassCastException at the call site, not here.
        return HomeFlowTest.next(session, settings);
    }

    /** Types into the change screen's three fields, saves and returns the reply's dialog text. */
    static String change(ChangeUserPassesActivity screen, String old, String next, String confirm) throws Exception {
        ((EditText) screen.findViewById(R.id.t3)).setText(old);
        ((EditText) screen.findViewById(R.id.ed_password2)).setText(next);
        ((EditText) screen.findViewById(R.id.ed_password_confirm)).setText(confirm);
        // Remembers the dialog already showing so that an earlier reply, such as one from a
        // previous change call in the same test, is never returned as this save's reply.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_save).performClick();
        // Polls up to 100 rounds of AppSession.idle(40) and returns the first new dialog's
        // message. A save stopped by the screen's own checks shows only a toast, so the loop runs
        // out.
        for (int i = 0; i < 100; i++) {
            AppSession.idle(40);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A new dialog without a message view is skipped and polling goes on.
            if (dialog != before && dialog != null && dialog.findViewById(R.id.message) != null) {
                return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
            }
        }
        // No reply dialog appeared. A caller that dereferences the result then fails with a
        // NullPointerException.
        return null;
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        ChangeUserPassesActivity screen = openSetting(1);
        // Row 1 is the login password. The customer's stored password on the server is read back
        // to prove the change reached it.
        assertEquals("رمز ورود با موفقیت تغییر یافت.", change(screen, "Pass1234", "Pass5678", "Pass5678"));
        assertEquals("Pass5678", session.server.state().byNickname("aliahmadi").password);
    }

    @Test
    public void confirmPasswordIsChanged() throws Exception {
        BankState.Customer customer = session.server.state().byNickname("aliahmadi");
        // The confirm PIN is set on the server before the screen opens, so the old value typed
        // into the first field matches it.
        customer.staticPin = "43214321";
        ChangeUserPassesActivity screen = openSetting(3);
        assertEquals("رمز تایید با موفقیت تغییر یافت.", change(screen, "43214321", "87658765", "87658765"));
        assertEquals("87658765", customer.staticPin);
    }

    @Test
    public void usernameIsChanged() throws Exception {
        // Row 0 is the username change.
        ChangeUserPassesActivity screen = openSetting(0);
        // the current username stands in the first field
        assertEquals("aliahmadi", ((EditText) screen.findViewById(R.id.t3)).getText().toString());
        // In this mode the third field carries the current password, not a repeat of the new name.
        assertEquals("نام کاربری با موفقیت تغییر یافت.", change(screen, "aliahmadi", "aliahmadi2", "Pass1234"));
        // The customer is found by mobile because the old nickname no longer matches after the
        // change.
        assertEquals("aliahmadi2", session.server.state().byMobile("989121234567").nickname);
    }

    @Test
    public void changesAreCheckedOnTheScreenAndRefusedByTheServer() throws Exception {
        ChangeUserPassesActivity screen = openSetting(1);
        // the screen's own rules: the new password twice the same
        change(screen, "Pass1234", "Pass5678", "Pass9999");
        // The mismatch is caught before any request, so change returns null here and the toast is
        // the only result.
        assertEquals(screen.getString(R.string.enter_pass_error2), ShadowToast.getTextOfLatestToast());
        // a wrong current password is refused with the server's error
        assertTrue(change(screen, "Wrong1234", "Pass5678", "Pass5678").contains("101002"));
        assertEquals("Pass1234", session.server.state().byNickname("aliahmadi").password);
    }

    @Test
    public void withoutFingerprintHardwareTheSettingIsHiddenAndTheLoginHasNoFingerprintButton() throws Exception {
        Activity home = session.logIn();
        SettingActivity settings = HomeFlowTest.navigate(session, home, R.id.settngs);
        // Row 8 is still in the adapter; only its tappable text is hidden.
        View fingerprint = HomeFlowTest.row(settings.findViewById(R.id.recyclerView), 8);
        assertEquals(View.GONE, fingerprint.findViewById(R.id.txt_rv_2).getVisibility());
        assertEquals(false, PreferenceHelper.INSTANCE.getBoolean(session.app, "fingerprintState", false));
    }

    /**
     * The sensor itself is never used: the preference is switched on through the server, and a
     * recognised finger is simulated with an event.
     */
    @Test
    public void fingerprintLoginIsTurnedOnAfterTheServerAcceptsTheCredentials() throws Exception {
        // the row is hidden without a sensor; its handler still opens the screen when the row is tapped
        FingerPrintActivity screen = openSetting(8);
        // The screen pre-fills the logged-in username, so only the password is typed.
        assertEquals("aliahmadi", ((EditText) screen.findViewById(R.id.t3)).getText().toString());
        ((EditText) screen.findViewById(R.id.ed_password2)).setText("Pass1234");
        screen.findViewById(R.id.btn_save).performClick();
        AppSession.idle(600);
        // The preference is written only after the server accepted the username and password.
        assertTrue(PreferenceHelper.INSTANCE.getBoolean(session.app, "fingerprintState", false));
        // A newly opened login screen reads the preference, which is why the fingerprint button
        // shows.
        LoginActivity login = session.open(new Intent(session.app, LoginActivity.class));
        assertEquals(View.VISIBLE, login.findViewById(R.id.touch_id).getVisibility());
        // without a sensor the button starts no authentication and nothing opens
        login.findViewById(R.id.touch_id).performClick();
        AppSession.idle(200);
        assertEquals(null, shadowOf(session.app).getNextStartedActivity());
        // the sensor's callback posts this on a recognised finger: the stored credentials log in
        EventBus.getDefault().post(new FingerprintEvent());
        // The stored credentials log in straight away, and the home screen is the next activity
        // started.
        assertEquals(MyServicesActivity.class.getName(), session.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void settingRowsOpenTheEditScreensAndBackTwiceLogsOut() throws Exception {
        Activity home = session.logIn();
        SettingActivity settings = HomeFlowTest.navigate(session, home, R.id.settngs);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        HomeFlowTest.row(list, 6).findViewById(R.id.txt_rv_2).performClick();
        // Each row starts its edit screen without any server call, so the started intent can be
        // checked at once.
        assertEquals(EditMyAccountsActivity.class.getName(), session.nextStarted(settings).getComponent().getClassName());
        HomeFlowTest.row(list, 7).findViewById(R.id.txt_rv_2).performClick();
        assertEquals(EditMyCardsActivity.class.getName(), session.nextStarted(settings).getComponent().getClassName());
        // One back press does not log out; the second one starts the login screen.
        settings.onBackPressed();
        settings.onBackPressed();
        assertEquals(LoginActivity.class.getName(), session.nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void updatedAccountListIsKeptOnTheDevice() throws Exception {
        Activity home = session.logIn();
        SettingActivity settings = HomeFlowTest.navigate(session, home, R.id.settngs);
        // Row 4 asks the server for the account list and stores it on the device.
        HomeFlowTest.row(settings.findViewById(R.id.recyclerView), 4).findViewById(R.id.txt_rv_2).performClick();
        AccountRepository accounts = new AccountRepository(session.app);
        AccountList kept = null;
        // Polls up to 50 rounds of idle(100). Until the list is stored, findByUserId throws a
        // NullPointerException, which is treated as not yet stored.
        for (int i = 0; i < 50 && kept == null; i++) {
            AppSession.idle(100);
            try {
                kept = accounts.findByUserId("1001");
            } catch (NullPointerException notYet) {
                // not stored yet
            }
        }
        // The first stored account is the one the server returned for this customer.
        assertEquals(100200300L, kept.getAccounts().get(0).getAccountId());
    }

    @Test
    public void messagesAreTurnedOffOnTheServer() throws Exception {
        Activity home = session.logIn();
        SettingActivity settings = HomeFlowTest.navigate(session, home, R.id.settngs);
        // the home read the switch from the server: on
        assertTrue(PreferenceHelper.INSTANCE.getBoolean(session.app, "notificationState", false));
        HomeFlowTest.row(settings.findViewById(R.id.recyclerView), 9).findViewById(R.id.txt_rv_2).performClick();
        // The row asks for confirmation first, and OK sends the change to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppSession.idle(600);
        // The local flag is forced back to true before the home reopens, so the false read below
        // can only come from the home fetching the server's setting.
        PreferenceHelper.INSTANCE.putBoolean(session.app, "notificationState", true);
        session.open(new Intent(session.app, MyServicesActivity.class));
        AppSession.idle(600);
        // The default here is true, so the assertion passes only if false was actually stored.
        assertFalse(PreferenceHelper.INSTANCE.getBoolean(session.app, "notificationState", true));
    }
}
