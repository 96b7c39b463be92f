package bravetia.com.hamrahbanksepah.activityActivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import bankstub.BankServer;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import bravetia.com.hamrahbanksepah.customview.PinView;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

/** A new install activates: phone number, SMS code, personal data, confirmation, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivationFlowTest {

    private static final String DEBUG_CERTIFICATE = "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5";

    private Application app;
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(DEBUG_CERTIFICATE)};
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
        server = new BankServer(18089, BankServer.DEFAULT_DATA).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Idles the main looper until the activity starts another screen (the reply has arrived). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void iranianCustomerActivatesAndReachesTheLoginScreen() throws Exception {
        ActivationInitActivity init = Robolectric.buildActivity(ActivationInitActivity.class).setup().get();
        ((EditText) init.findViewById(R.id.edtNationalCode)).setText("09121234567");
        init.findViewById(R.id.btnGetCode).performClick();
        Intent receive = nextStarted(init);
        assertEquals(ReceiveCodeActivity.class.getName(), receive.getComponent().getClassName());
        String code = receive.getStringExtra("activation_code");

        ReceiveCodeActivity receiveCode = open(ReceiveCodeActivity.class, receive);
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed, true));
        receiveCode.findViewById(R.id.txtResendCode).performClick();
        for (int i = 0; i < 500 && !app.getString(R.string.resend_activation_code).equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(app.getString(R.string.resend_activation_code), ShadowToast.getTextOfLatestToast());
        System.setOut(out);
        String sms = printed.toString().trim();
        code = sms.substring(sms.length() - 4);
        PinView pin = receiveCode.findViewById(R.id.pinview);
        pin.setCode(code.equals("0000") ? "1111" : "0000");
        assertEquals(app.getString(R.string.entered_code_is_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(receiveCode).getNextStartedActivity());
        pin.setCode(code);
        Intent personal = shadowOf(receiveCode).getNextStartedActivity();
        assertEquals(EnterPersonalDataActivity.class.getName(), personal.getComponent().getClassName());

        EnterPersonalDataActivity enter = open(EnterPersonalDataActivity.class, personal);
        ((EditText) enter.findViewById(R.id.edtNationalCode)).setText("0012345679");
        enter.findViewById(R.id.txtYear).performClick();
        // the birth-date picker's wheels: day, month, year
        ((android.widget.NumberPicker) enter.dialog.datePicker.getChildAt(2)).setValue(1365);
        ((android.widget.NumberPicker) enter.dialog.datePicker.getChildAt(1)).setValue(5);
        ((android.widget.NumberPicker) enter.dialog.datePicker.getChildAt(0)).setValue(12);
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
        assertTrue(PreferenceHelper.INSTANCE.getBoolean(app, "first_lunch", false));
    }

    /** An SMS as the operator delivers it (3GPP SMS-DELIVER, UCS-2 text), in the intent the system broadcasts. */
    static Intent smsIntent(String sender, String body) {
        StringBuilder pdu = new StringBuilder("0004").append(String.format("%02X81", sender.length()));
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.append(digits.charAt(i + 1)).append(digits.charAt(i));
        }
        pdu.append("0008").append("52106121430000");
        byte[] text = body.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        pdu.append(String.format("%02X", text.length));
        for (byte b : text) {
            pdu.append(String.format("%02X", b));
        }
        byte[] bytes = new byte[pdu.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{bytes});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void foreignCustomerIsIdentifiedByUniversalIdAndTheSmsFillsTheCode() throws Exception {
        ActivationInitActivity init = Robolectric.buildActivity(ActivationInitActivity.class).setup().get();
        ((EditText) init.findViewById(R.id.edtNationalCode)).setText("0935111223");
        init.findViewById(R.id.btnGetCode).performClick();
        assertEquals(app.getString(R.string.enter_correct_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) init.findViewById(R.id.edtNationalCode)).setText("09351112233");
        init.findViewById(R.id.btnGetCode).performClick();
        Intent receive = nextStarted(init);
        String code = receive.getStringExtra("activation_code");

        ReceiveCodeActivity receiveCode = open(ReceiveCodeActivity.class, receive);
        app.sendBroadcast(smsIntent("6715000015", "*\u0628\u0627\u0646\u06a9 \u0633\u067e\u0647* code " + code));
        Intent personal = nextStarted(receiveCode);
        assertEquals(EnterPersonalDataActivity.class.getName(), personal.getComponent().getClassName());

        EnterPersonalDataActivity enter = open(EnterPersonalDataActivity.class, personal);
        enter.findViewById(R.id.txtUserNationality).performClick();
        ((EditText) enter.findViewById(R.id.edtInternationalID)).setText("7001234568");
        enter.findViewById(R.id.btnSendPersonalData).performClick();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(null, shadowOf(enter).getNextStartedActivity());
        app.ui.dialog.ErrorDialog2 error = (app.ui.dialog.ErrorDialog2) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(error.messageView.getText().toString().contains("102003"));
        ((EditText) enter.findViewById(R.id.edtInternationalID)).setText("7001234567");
        enter.findViewById(R.id.btnSendPersonalData).performClick();
        Intent show = nextStarted(enter);
        assertEquals("7001234567", show.getStringExtra("universal_id"));
        ShowInfoActivity info = open(ShowInfoActivity.class, show);
        assertTrue(((TextView) info.findViewById(R.id.txtNationalCode)).getText().toString().endsWith("7001234567"));
    }
}
