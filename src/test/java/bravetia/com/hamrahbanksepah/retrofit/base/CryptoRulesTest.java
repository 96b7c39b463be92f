/*
 * Checks the app's request-encryption helpers. Symmetric encryption with a text key round-trips in
 * four modes, short keys are padded, and a wrong key yields null. The session key kept wrapped in
 * preferences drives CryptoHelper, and KeyEncryptor's RSA output opens with the matching private
 * key. Robolectric supplies android.util.Base64 and the preferences these helpers use.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

/** The rules of the request encryption that every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class CryptoRulesTest {

    private static final String TEXT = "{\"nickname\":\"customer01\",\"amount\":\"1500000\"}";
    /**
     * Sixteen single-byte characters, so it is used as is with no padding.
     */
    private static final String KEY = "Qw8#zR2!mN5$kL7&";

    @Test
    public void eachModeTheCodeSelectsRoundTrips() throws Exception {
        // Modes 0 to 3 inclusive: each ciphertext is turned into a String and must decrypt back
        // with the same key and mode.
        for (int mode = 0; mode <= 3; mode++) {
            String cipherText = new String(AesCrypto.encrypt(TEXT, KEY, mode));
            assertEquals("mode " + mode, TEXT, AesCrypto.decrypt(cipherText, KEY, mode));
        }
    }

    @Test
    public void shortKeyIsPaddedWithZerosTo16() throws Exception {
        // "k9" gets fourteen '0' characters appended, giving the 16-character key that decrypts
        // it.
        String cipherText = new String(AesCrypto.encrypt(TEXT, "k9", 0));
        assertEquals(TEXT, AesCrypto.decrypt(cipherText, "k900000000000000", 0));
    }

    @Test
    public void sessionKeyIsDerivedFromTheStoredWrappedKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CryptoHelper crypto = new CryptoHelper();
        // The key is stored wrapped under "appeeescheck"; CryptoHelper reads it back from there
        // for its own encrypt and decrypt.
        PreferenceHelper.INSTANCE.putString(app, "appeeescheck", crypto.encryptWithKey(KEY, app));

        assertEquals(KEY, crypto.decryptWithKey(PreferenceHelper.INSTANCE.getString(app, "appeeescheck"), app));
        String body = crypto.encrypt(TEXT);
        // Decrypting with the raw key in mode 0 shows that CryptoHelper.encrypt uses the unwrapped
        // key with mode 0.
        assertEquals(TEXT, AesCrypto.decrypt(body, KEY, 0));
        assertEquals(TEXT, crypto.decrypt(body));
    }

    @Test
    public void wrongKeyGivesNullInsteadOfThrowing() throws Exception {
        String cipherText = new String(AesCrypto.encrypt(TEXT, KEY, 0));
        // A different 16-character key must give null, not an exception.
        assertNull(AesCrypto.decrypt(cipherText, "another-key-0001", 0));
    }

    @Test
    public void keyEncryptorWrapsTheKeyForTheServersPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // KeyEncryptor takes the public key as Base64 of its X.509 encoding, with no line breaks.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        String wrapped = new KeyEncryptor().encrypt(KEY, publicKey);

        // The decryption must use the same PKCS#1 v1.5 padding as KeyEncryptor, or doFinal would
        // fail.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals(KEY, new String(cipher.doFinal(Base64.decode(wrapped, Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }
}
