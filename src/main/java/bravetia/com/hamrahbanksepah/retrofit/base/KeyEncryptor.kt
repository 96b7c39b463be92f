package bravetia.com.hamrahbanksepah.retrofit.base

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts the session key for saveSecretKey with the server's public key from getPublicKey
 * (Base64 of an X.509 RSA key); the result is Base64 of the RSA/PKCS1 cipher text.
 */
class KeyEncryptor {

    @Throws(Exception::class)
    fun encrypt(secretKey: String, publicKey: String): String {
        val keySpec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec))
        return Base64.encodeToString(cipher.doFinal(secretKey.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
    }

    @Throws(Exception::class)
    fun encryptSecretKey(secretKey: String, publicKey: String): String = encrypt(secretKey, publicKey)
}
