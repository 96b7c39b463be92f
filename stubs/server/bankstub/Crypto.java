/* Stand-in for the bank's server: the app's body encryption (AES/ECB/PKCS5, key padded with '0' to 16, Base64) and the RSA unwrap of a device's session key. */
package bankstub;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private Crypto() {
    }

    private static SecretKeySpec aesKey(String key) {
        StringBuilder padded = new StringBuilder(key);
        while (padded.length() < 16) padded.append('0');
        return new SecretKeySpec(padded.toString().getBytes(StandardCharsets.UTF_8), "AES");
    }

    static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws when there is no key or the body was not encrypted under it. */
    static String decrypt(String body, String key) {
        if (key == null) throw new IllegalStateException("no session key for this device");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String unwrapKey(String wrapped, PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(wrapped)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
