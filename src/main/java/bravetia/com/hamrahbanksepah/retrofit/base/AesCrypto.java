/*
 * Encrypts and decrypts UTF-8 text with AES, using a key string right-padded with "0" to 16
 * characters and carrying ciphertext as Base64 without line breaks. The integer mode picks the
 * cipher setup through buildTransformation. That method also sets the shared static useIv flag,
 * which encrypt and decrypt read right afterwards to decide whether the fixed IV is passed to
 * init.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    private static String iv = "1234567890123456";//must be 16 byte
    private static String algorithm = "AES";
    private static String transformation = "";
    private static boolean useIv = false;
    private static String padding = "PKCS5Padding";
    private static int blockSize = 16;
    private static String padChar = "0";

    /**
     * Appends padChar until the target length is reached: "abc" with 16 and "0" gives "abc"
     * followed by thirteen zeros. Input that is already long enough is returned unchanged.
     */
    public static String padRight(String stringToPad, int length, String padChar) {
        String cc = stringToPad;
        if (stringToPad.length() < length) {
            while (stringToPad.length() < length) {
                cc = cc + padChar;
                stringToPad = cc;
            }
        }
        return stringToPad;
    }

    /**
     * Returns Base64 bytes, not a String. After padding, the key must come to 16, 24 or 32 bytes,
     * or init throws.
     */
    public static byte[] encrypt(String plainText, String serverPublicKey, int mod) throws Exception {
        String key = padRight(serverPublicKey, blockSize, padChar);
        Cipher cipher = Cipher.getInstance(buildTransformation(mod));
        byte[] keyBytes = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        if (!useIv)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        else
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] cipherBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(cipherBytes, Base64.NO_WRAP);
    }

    /**
     * Mode 0 uses AESType.ECB without an IV, and 1, 2 and 3 use AESType.CBC, CFB and OFB with the
     * IV. Any other value leaves transformation and useIv as the previous call set them.
     */
    public static String buildTransformation(int mode ){
        switch (mode){
            case 0:{
                useIv = false;
                transformation = algorithm + "/" + AESType.ECB.getModeName() + "/" + padding;
               break;
            }
            case 1:{
                useIv = true;
                transformation = algorithm + "/" + AESType.CBC.getModeName() + "/" + padding;
               break;
            }
            case 2:{
                useIv = true;
                transformation = algorithm + "/" + AESType.CFB.getModeName() + "/" + padding;
       break;
            }
            case 3:{
                useIv = true;
                transformation = algorithm + "/" + AESType.OFB.getModeName() + "/" + padding;
            }
        }
        return transformation;
    }

    static byte[] buffer = new byte[1000];

    /**
     * Reverses encrypt when given its Base64 text, the same key and the same mode. Any failure,
     * such as a wrong key or bad Base64, is logged and yields null rather than an exception.
     */
    public static String decrypt(String encryptedText, String serverPublicKey, int mod) {
        String key = padRight(serverPublicKey, blockSize, padChar);
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec scretKey = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(buildTransformation(mod));
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            if (!useIv)
                cipher.init(Cipher.DECRYPT_MODE, scretKey);
            else
                cipher.init(Cipher.DECRYPT_MODE, scretKey, ivSpec);
            byte[] buff = Base64.decode(encryptedText.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            byte[] decryptedData = cipher.doFinal(buff);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("Exception", "decrypt failed", e);

            return null;
        }
    }


}
