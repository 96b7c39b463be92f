package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.activity.BaseActivity;

/** The shared dialogs as the screens reached from the launcher show them. */
@RunWith(RobolectricTestRunner.class)
public class DialogFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** On an expired session the home asks for the login again: a wrong password shows the server's error, the right one closes the dialog. */
    @Test
    public void loginAgainRenewsTheSession() throws Exception {
        BaseActivity home = session.logIn();
        home.showLoginAgain();
        LoginDialog login = home.getLoginAgainDialog();
        assertTrue(login.isShowing());
        assertEquals(home.getString(R.string.login_again_message), login.bodyView.getText().toString());

        login.usernameInput.setText("aliahmadi");
        login.passwordInput.setText("Wrong1234");
        login.okButton.performClick();
        AppSession.idle(1500);
        ErrorDialog2 error = (ErrorDialog2) ShadowDialog.getLatestDialog();
        assertTrue(error.messageView.getText().toString().endsWith("101001:The username or password is wrong"));
        error.cancelButton.performClick();
        assertTrue(login.isShowing());

        login.passwordInput.setText("Pass1234");
        login.okButton.performClick();
        AppSession.idle(1500);
        assertFalse(login.isShowing());
    }
}
