/*
 * Robolectric tests walk the activation screens against an AppSession that is started before each
 * test and stopped after it. Each screen is built from the Intent the previous screen started,
 * which the session hands back, so a step fails as soon as its screen starts the wrong activity or
 * none. The first test follows a phone number through a resent SMS code, a wrong and then a right
 * PIN, and personal data with a date, to the login screen. The second test checks phone-number
 * length, fills the code from a broadcast SMS, and has a universal id refused once. The third test
 * builds the login screen on a build tagged with test keys.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import bravetia.com.hamrahbanksepah.base.SmsBroadcastReceiverTest;
import bravetia.com.hamrahbanksepah.customview.PinView;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

/** A new install activates: phone number, SMS code, personal data, confirmation, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivationFlowTest {

    /**
     * The session is declared before app because the field initializer for app reads session.app.
     */
    private final AppSession session = new AppSession();
    private final Application app = session.app;

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Returns the Intent that the given screen asked the session to start next.
     */
    private Intent nextStarted(Activity activity) throws InterruptedException {
        return session.nextStarted(activity);
    }

    /**
     * Robolectric's setup() moves the activity through create, start and resume, so its views
     * exist and it can be clicked as soon as this returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void iranianCustomerActivatesAndReachesTheLoginScreen() throws Exception {
        ActivationInitActivity init = Robolectric.buildActivity(ActivationInitActivity.class).setup().get();
        // both phone permissions granted: a device that gives no IMEI is stored as "0"
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_SMS, android.Manifest.permission.READ_PHONE_STATE);
        // Request code 101 with both results 0, which is PackageManager.PERMISSION_GRANTED,
        // simulates the user allowing both permissions.
        init.onRequestPermissionsResult(101, new String[]{android.Manifest.permission.READ_SMS, android.Manifest.permission.READ_PHONE_STATE}, new int[]{0, 0});
        assertEquals("0", PreferenceHelper.INSTANCE.getString(app, "imei"));
        ((EditText) init.findViewById(R.id.edtNationalCode)).setText("09121234567");
        init.findViewById(R.id.btnGetCode).performClick();
        Intent receive = nextStarted(init);
        assertEquals(ReceiveCodeActivity.class.getName(), receive.getComponent().getClassName());
        // This code is replaced at 591, because pressing resend produces a new code.
        String code = receive.getStringExtra("activation_code");

        ReceiveCodeActivity receiveCode = open(ReceiveCodeActivity.class, receive);
        // The resent SMS is read from standard output, so System.out is swapped for an
        // auto-flushing buffer until the resend toast has appeared.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed, true));
        receiveCode.findViewById(R.id.txtResendCode).performClick();
        // Waits at most 500 rounds of idling plus 20 ms sleep, about ten seconds, for the resend
        // toast.
        for (int i = 0; i < 500 && !app.getString(R.string.resend_activation_code).equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(app.getString(R.string.resend_activation_code), ShadowToast.getTextOfLatestToast());
        System.setOut(out);
        String sms = printed.toString().trim();
        // Takes the last four characters of the printed text as the code; for example, output
        // ending in "4821" yields "4821".
        code = sms.substring(sms.length() - 4);
        PinView pin = receiveCode.findViewById(R.id.pinview);
        // Chooses a code that cannot match: "1111" when the real code is "0000", otherwise "0000".
        pin.setCode(code.equals("0000") ? "1111" : "0000");
        assertEquals(app.getString(R.string.entered_code_is_incorrect), ShadowToast.getTextOfLatestToast());
        // A rejected code must not advance, so the screen has started no activity.
        assertEquals(null, shadowOf(receiveCode).getNextStartedActivity());
        pin.setCode(code);
        Intent personal = shadowOf(receiveCode).getNextStartedActivity();
        assertEquals(EnterPersonalDataActivity.class.getName(), personal.getComponent().getClassName());

        EnterPersonalDataActivity enter = open(EnterPersonalDataActivity.class, personal);
        ((EditText) enter.findViewById(R.id.edtNationalCode)).setText("0012345679");
        enter.findViewById(R.id.txtYear).performClick();
        // The month is then shown zero-padded, so month 5 appears as "05".
        AppSession.setDate(enter.dialog.datePicker, 1365, 5, 12);
        enter.dialog.okButton.performClick();
        assertEquals("05", ((TextView) enter.findViewById(R.id.txtMonth)).getText().toString());
        enter.findViewById(R.id.btnSendPersonalData).performClick();
        Intent show = nextStarted(enter);
        assertNotNull(show);

        ShowInfoActivity info = open(ShowInfoActivity.class, show);
        assertTrue(((TextView) info.findViewById(R.id.txtNationalCode)).getText().toString().endsWith("0012345679"));
        assertTrue(((TextView) info.findViewById(R.id.txtName)).getText().toString().endsWith("Ali Ahmadi"));
        info.findViewById(R.id.btnConfirm).performClick();
        Intent login = nextStarted(info);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The first_lunch preference must be true once the confirmed data leads to the login
        // screen.
        assertTrue(PreferenceHelper.INSTANCE.getBoolean(app, "first_lunch", false));
    }

    @Test
    public void foreignCustomerIsIdentifiedByUniversalIdAndTheSmsFillsTheCode() throws Exception {
        ActivationInitActivity init = Robolectric.buildActivity(ActivationInitActivity.class).setup().get();
        ((EditText) init.findViewById(R.id.edtNationalCode)).setText("0935111223");
        init.findViewById(R.id.btnGetCode).performClick();
        // Ten digits is one short, so the number is refused with a toast and the next attempt
        // supplies eleven.
        assertEquals(app.getString(R.string.enter_correct_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) init.findViewById(R.id.edtNationalCode)).setText("09351112233");
        init.findViewById(R.id.btnGetCode).performClick();
        Intent receive = nextStarted(init);
        String code = receive.getStringExtra("activation_code");

        ReceiveCodeActivity receiveCode = open(ReceiveCodeActivity.class, receive);
        // Only the code at the end of the message text comes from the test, and the receiver then
        // advances to personal data with no pin typed.
        app.sendBroadcast(SmsBroadcastReceiverTest.smsIntent("6715000015", "*\u0628\u0627\u0646\u06a9 \u0633\u067e\u0647* code " + code));
        Intent personal = nextStarted(receiveCode);
        assertEquals(EnterPersonalDataActivity.class.getName(), personal.getComponent().getClassName());

        EnterPersonalDataActivity enter = open(EnterPersonalDataActivity.class, personal);
        // Switches the form to the non-Iranian case, so the international id field is sent instead
        // of a national code.
        enter.findViewById(R.id.txtUserNationality).performClick();
        ((EditText) enter.findViewById(R.id.edtInternationalID)).setText("7001234568");
        enter.findViewById(R.id.btnSendPersonalData).performClick();
        // Since a refusal starts nothing to wait for, this idles for a fixed 100 rounds, about two
        // seconds, to let the reply arrive.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(null, shadowOf(enter).getNextStartedActivity());
        app.ui.dialog.ErrorDialog2 error = (app.ui.dialog.ErrorDialog2) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The id ending in 8 is refused with 102003, and the one ending in 7 then passes on as the
        // universal_id extra.
        assertTrue(error.messageView.getText().toString().contains("102003"));
        ((EditText) enter.findViewById(R.id.edtInternationalID)).setText("7001234567");
        enter.findViewById(R.id.btnSendPersonalData).performClick();
        Intent show = nextStarted(enter);
        assertEquals("7001234567", show.getStringExtra("universal_id"));
        ShowInfoActivity info = open(ShowInfoActivity.class, show);
        assertTrue(((TextView) info.findViewById(R.id.txtNationalCode)).getText().toString().endsWith("7001234567"));
    }

    /** On a rooted device (a build signed with test keys) the login screen warns before it is used. */
    @Test
    public void rootedDeviceIsWarnedOnTheLoginScreen() throws Exception {
        // The session is activated and the tags are set before LoginActivity is built, because the
        // warning is checked right after setup.
        session.activate();
        org.robolectric.shadows.ShadowBuild.setTags("test-keys");
        Robolectric.buildActivity(LoginActivity.class).setup();
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.root_device_dialog),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }
}
