package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

/**
 * The README's start: the host starts the app from its launcher as this machine has it (not signed
 * with the bank's certificate), prints what the splash screen shows, and the splash's signature check
 * then closes the app (System.exit is stopped here, not run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() {
        // An installed app always carries a certificate; here it is one of this machine's, not the bank's.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("3082")};
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).create().start();
        System.out.println("SplashScreenActivity shows:");
        print(controller.get().getWindow().getDecorView());
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        String closed = null;
        try {
            controller.resume();
        } catch (SecurityException expected) {
            closed = expected.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
        System.out.println("signature check: the app is not signed with the bank's certificate; it closes (" + closed + ")");
        assertEquals("exit 0", closed);
        assertTrue(controller.get().isFinishing());
    }
}
