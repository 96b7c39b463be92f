/*
 * Tests the encrypted login against a BankServer started on local port 18089 with its default
 * data. Before each test, exchangeKey stores the device id and the encrypted session key in
 * preferences. It then fetches the server's public key, encrypts the session key under it with
 * KeyEncryptor and saves it through saveSecretKey, and requires the decrypted reply to report
 * success. login builds on that setup: it encrypts a LoginRequest with CryptoHelper, posts it
 * through the primary API and decrypts the reply. The server is stopped after each test so the
 * next one can start on the same port.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankstub.BankServer;
import bravetia.com.hamrahbanksepah.base.HamrahBankApp;
import bravetia.com.hamrahbanksepah.retrofit.request.LoginRequest;
import bravetia.com.hamrahbanksepah.retrofit.request.SaveKeyRequest;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

/** The app's network classes exchange a session key with the bank's server and log in under it. */
@RunWith(RobolectricTestRunner.class)
public class KeyExchangeLoginTest {
    private BankServer server;
    private final CryptoHelper crypto = new CryptoHelper();

    @Before
    public void exchangeKey() throws Exception {
        server = new BankServer(18089, BankServer.DEFAULT_DATA).start();
        Application app = RuntimeEnvironment.getApplication();
        // This device id is the same value sent as udId in the SaveKeyRequest below, so the key is
        // saved under the device the app reports.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        String sessionKey = "k3Y-0f+7h1s~dEv!";
        // The session key is stored before any request so that CryptoHelper's encrypt and decrypt
        // calls have a key to work with. It must be the same string that is sent to the server
        // below.
        PreferenceHelper.INSTANCE.putString(app, "appeeescheck", crypto.encryptWithKey(sessionKey, app));

        JSONObject publicKey = new JSONObject(HamrahBankApp.ApiProvider.getPrimaryApi().getPublicKey().execute().body());
        SaveKeyRequest save = new SaveKeyRequest();
        save.setUdId("device-7");
        // The public key comes back as a string field of a JSON body, and KeyEncryptor uses it to
        // wrap the session key.
        save.setSecretKey(new KeyEncryptor().encrypt(sessionKey, publicKey.getString("publicKey")));
        String saved = HamrahBankApp.ApiProvider.getPrimaryApi().saveSecretKey(new Gson().toJson(save)).execute().body();
        // The save reply is itself encrypted, so it has to be decrypted before its success flag
        // can be read.
        assertTrue(new JSONObject(crypto.decrypt(saved)).getBoolean("success"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject login(String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setNickname("aliahmadi");
        request.setPassword(password);
        request.setConfirmType("STATIC_PIN");
        // Only the JSON body is encrypted; the nickname, password and confirm type travel inside
        // it.
        String body = crypto.encrypt(new Gson().toJson(request));
        return new JSONObject(crypto.decrypt(HamrahBankApp.ApiProvider.getPrimaryApi().loginService(body).execute().body()));
    }

    @Test
    public void encryptedLoginSucceedsWithTheRightPassword() throws Exception {
        JSONObject reply = login("Pass1234");
        assertTrue(reply.getBoolean("success"));
        assertEquals("aliahmadi", reply.getJSONObject("customer").getJSONArray("customerGateList").getJSONObject(0).getString("nickname"));
    }

    @Test
    public void encryptedLoginIsRefusedWithAWrongPassword() throws Exception {
        JSONObject reply = login("wrong");
        assertFalse(reply.getBoolean("success"));
        // A refused login still returns success false with a message object, whose errorNumber
        // identifies the refusal.
        assertEquals(101001, reply.getJSONObject("message").getInt("errorNumber"));
    }
}
