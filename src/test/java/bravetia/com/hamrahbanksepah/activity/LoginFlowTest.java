/*
 * Covers the login screen: a successful login reaching the home, the server's error for a wrong
 * password, the screen's field checks, the login-again dialog after a session expires, and logging
 * out from the home. Each test uses a fresh session. activate returns the login screen without
 * logging in, and logIn returns the home. The expired-session test reuses the navigation helpers
 * of HomeFlowTest and the password-change helper of SettingFlowTest.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog.LoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** An activated customer logs in on the login screen and reaches the home. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    @Test
    public void customerLogsInAndReachesTheHome() throws Exception {
        Activity home = session.logIn();
        assertEquals(MyServicesActivity.class, home.getClass());
    }

    /** Types a username and password on the login screen and taps the login button. */
    private static void type(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.ed_username)).setText(username);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        // Checks run inside the click, so each toast can be read as soon as this returns.
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = session.activate();
        type(login, "aliahmadi", "Wrong1234");
        // Waits for the login reply, then expects error 101001 in the dialog and no started
        // screen.
        AppSession.idle(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("101001"));
        assertNull(shadowOf(session.app).getNextStartedActivity());
    }

    @Test
    public void loginScreenChecksItsFieldsBeforeSending() throws Exception {
        LoginActivity login = session.activate();
        // Each call passes the earlier checks and fails the next one: empty username, "ali" (3
        // characters) too short, empty password, "Pass1" (5 characters) too short.
        type(login, "", "Pass1234");
        assertEquals(login.getString(R.string.enter_username), ShadowToast.getTextOfLatestToast());
        type(login, "ali", "Pass1234");
        assertEquals(login.getString(R.string.username_length_min2), ShadowToast.getTextOfLatestToast());
        type(login, "aliahmadi", "");
        assertEquals(login.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
        type(login, "aliahmadi", "Pass1");
        assertEquals(login.getString(R.string.password_length_min2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionAsksToLogInAgainAndTheScreenCarriesOn() throws Exception {
        Activity home = session.logIn();
        SettingActivity settings = HomeFlowTest.navigate(session, home, R.id.settngs);
        HomeFlowTest.row(settings.findViewById(R.id.recyclerView), 1).findViewById(R.id.txt_rv_2).performClick();
        ChangeUserPassesActivity screen = HomeFlowTest.next(session, settings);
        // Sessions end after the screen is open, so the password change itself meets error 104001.
        session.server.state().endSessions();
        assertTrue(SettingFlowTest.change(screen, "Pass1234", "Pass5678", "Pass5678").contains("104001"));
        ShadowDialog.getLatestDialog().dismiss();
        AppSession.idle(100);
        LoginDialog again = screen.getLoginAgainDialog();
        assertTrue(again.isShowing());
        ((EditText) again.findViewById(R.id.ed_username)).setText("aliahmadi");
        ((EditText) again.findViewById(R.id.ed_password)).setText("Pass1234");
        // Logging in again through the dialog closes it and starts a new session.
        again.okButton.performClick();
        AppSession.idle(600);
        assertFalse(again.isShowing());
        // the new session's account list may still be stored, and its screen says so: that dialog goes first
        for (int i = 0; i < 100 && !"Update secces".equals(messageOf(ShadowDialog.getLatestDialog())); i++) {
            AppSession.idle(50);
        }
        ShadowDialog.getLatestDialog().dismiss();
        // With the new session, the same change now returns the success text instead of an error
        // code.
        assertEquals("رمز ورود با موفقیت تغییر یافت.", SettingFlowTest.change(screen, "Pass1234", "Pass5678", "Pass5678"));
    }

    @Test
    public void logOutFromTheHomeReturnsToTheLoginScreen() throws Exception {
        MyServicesActivity home = session.logIn();
        // the toolbar's log-out item, pressed twice
        shadowOf(home).clickMenuItem(R.id.ic_back);
        assertEquals(home.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.ic_back);
        Intent next = session.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns null for a missing dialog or message view, so the wait loop's equals check is simply
     * false instead of throwing.
     */
    private static String messageOf(android.app.Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
