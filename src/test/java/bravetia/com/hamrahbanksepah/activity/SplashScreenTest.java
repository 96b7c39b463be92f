/*
 * Tests the launcher screen with Robolectric alone, without an AppSession. It gives the package
 * one signature, builds SplashScreenActivity, and checks the version and season labels against
 * values computed from the same PersianCalendar. It then advances the main looper three seconds
 * and expects ActivationInitActivity to start and the splash to finish.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.AppContext;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity;
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianCalendar;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** The launcher shows the version and the season with the Persian year, then hands on to activation. */
    @Test
    public void splashShowsVersionAndSeasonThenOpensActivation() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app, AppContext.get());
        // Gives the package exactly one certificate, built from an empty byte array, so the splash
        // has a signature to read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[0])};
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(app.getString(R.string.version) + "1.0", ((TextView) splash.findViewById(R.id.version2)).getText().toString());
        PersianCalendar today = new PersianCalendar();
        int[] seasons = {R.string.spring, R.string.summer, R.string.autumn, R.string.winter};
        // Groups months into seasons of three: month 1 to 3 gives index 0, spring, and month 8
        // gives (8 − 1) / 3 = 2, autumn.
        assertEquals(app.getString(seasons[(today.getPersianMonth() - 1) / 3]) + " " + today.getPersianYear(),
                ((TextView) splash.findViewById(R.id.version3)).getText().toString());

        // Runs the delayed handoff that the splash schedules after it is shown.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivationInitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
