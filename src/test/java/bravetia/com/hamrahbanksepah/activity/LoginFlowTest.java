package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravetia.com.hamrahbanksepah.AppSession;

/** An activated customer logs in on the login screen and reaches the home. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void customerLogsInAndReachesTheHome() throws Exception {
        Activity home = session.logIn();
        assertEquals(MyServicesActivity.class, home.getClass());
    }
}
