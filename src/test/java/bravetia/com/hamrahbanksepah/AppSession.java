package bravetia.com.hamrahbanksepah;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.ViewModelProvider;

import app.account.destination.AccountListViewModel;
import app.account.destination.CardListViewModel;
import bankstub.BankServer;
import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import bravetia.com.hamrahbanksepah.activity.MyServicesActivity;
import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity;
import bravetia.com.hamrahbanksepah.activityActivation.EnterPersonalDataActivity;
import bravetia.com.hamrahbanksepah.activityActivation.ReceiveCodeActivity;
import bravetia.com.hamrahbanksepah.customview.PinView;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase;
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.SepahyarDatabase;

/**
 * Test helper: the app as a user reaches it from the launcher, against the server stand-in.
 * {@link #start()} installs the app (its debug certificate, granted permissions, a device id) and
 * starts the server; {@link #logIn()} activates the first customer of bank-data.json and logs in on
 * the login screen, returning the screen the login opens (the home, MyServicesActivity).
 */
public final class AppSession {
    public static final String DEBUG_CERTIFICATE = "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5";

    public final Application app = RuntimeEnvironment.getApplication();
    public BankServer server;

    /** Installs the app as the bank signs it and starts the server stand-in; stop() stops it. */
    public AppSession start() throws Exception {
        // A new process on a device: the database and event bus the app keeps for its process start anew.
        for (Class<?> type : new Class<?>[]{AppDatabase.class, SepahyarDatabase.class, EventBus.class}) {
            Field field = type.getDeclaredField(type == EventBus.class ? "defaultInstance" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Built now for this app, so that a reply arriving late on an earlier test's screens finds
        // this test's databases rather than building them in that test's folder.
        SepahyarDatabase.Companion.getDatabase(app);
        AppDatabase.Companion.getInstance(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(DEBUG_CERTIFICATE)};
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
        server = new BankServer(18089, BankServer.DEFAULT_DATA).start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** Idles the main looper (replies arrive on it) until the activity or the app starts another screen. */
    public Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Idles the main looper for about the given time, so that replies can arrive. */
    public static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** As idle, while the main looper's clock moves on by the same time (delayed posts run). */
    public static void pass(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** A source-account list is filled from the stored accounts, then again (its pick reset) when the screen's own account request is answered: waits for that answer before a pick. */
    public static void accountsAnswered(Activity screen) throws InterruptedException {
        AccountListViewModel accounts = new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) screen).get(AccountListViewModel.class);
        for (int i = 0; i < 250 && accounts.getStatusLiveData().getValue() != bravetia.com.hamrahbanksepah.utils.ResponseStatus.SUCCESSFUL; i++) {
            pass(40);
        }
        idle(100);
    }

    /** Builds and shows the screen an intent names, as the system does with a started intent. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Sets a Persian date picker's wheels (its children: day, month, year). */
    public static void setDate(ViewGroup datePicker, int year, int month, int day) {
        ((NumberPicker) datePicker.getChildAt(2)).setValue(year);
        ((NumberPicker) datePicker.getChildAt(1)).setValue(month);
        ((NumberPicker) datePicker.getChildAt(0)).setValue(day);
    }

    /** Activates 09121234567 (national code 0012345679, born 1365/05/12) and returns the login screen. */
    public LoginActivity activate() throws Exception {
        ActivationInitActivity init = Robolectric.buildActivity(ActivationInitActivity.class).setup().get();
        ((EditText) init.findViewById(R.id.edtNationalCode)).setText("09121234567");
        init.findViewById(R.id.btnGetCode).performClick();
        Intent receive = nextStarted(init);
        ReceiveCodeActivity receiveCode = open(receive);
        ((PinView) receiveCode.findViewById(R.id.pinview)).setCode(receive.getStringExtra("activation_code"));
        EnterPersonalDataActivity enter = open(shadowOf(receiveCode).getNextStartedActivity());
        ((EditText) enter.findViewById(R.id.edtNationalCode)).setText("0012345679");
        enter.findViewById(R.id.txtYear).performClick();
        setDate(enter.dialog.datePicker, 1365, 5, 12);
        enter.dialog.okButton.performClick();
        enter.findViewById(R.id.btnSendPersonalData).performClick();
        Activity info = open(nextStarted(enter));
        info.findViewById(R.id.btnConfirm).performClick();
        return open(nextStarted(info));
    }

    /** Activates, types aliahmadi / Pass1234 on the login screen and returns the screen the login opens. */
    public <T extends Activity> T logIn() throws Exception {
        LoginActivity login = activate();
        ((EditText) login.findViewById(R.id.ed_username)).setText("aliahmadi");
        ((EditText) login.findViewById(R.id.ed_password)).setText("Pass1234");
        login.findViewById(R.id.btn_login).performClick();
        T home = open(nextStarted(login));
        if (home instanceof MyServicesActivity) {
            // the home fetches the customer's cards and accounts as it opens; a user sees that before tapping on
            ViewModelProvider models = new ViewModelProvider((MyServicesActivity) home);
            CardListViewModel cards = models.get(CardListViewModel.class);
            AccountListViewModel accounts = models.get(AccountListViewModel.class);
            String customer = new CryptoHelper().decrypt(PreferenceHelper.INSTANCE.getString(app, "cid"));
            for (int i = 0; i < 500 && !(cards.hasCardList(customer) && accounts.hasAccountList(customer)); i++) {
                idle(20);
            }
        }
        return home;
    }
}
