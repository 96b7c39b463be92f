/*
 * Encrypts and decrypts strings with AesCrypto, using a key kept in preferences under
 * "appeeescheck". That stored key is first decrypted with a key taken from a string resource.
 * encrypt and decrypt both unwrap the stored key on every call, so a missing or unreadable stored
 * key makes them throw.
 */
package bravetia.com.hamrahbanksepah.retrofit.base

import android.content.Context
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class CryptoHelper {

    @Throws(Exception::class)
    fun decrypt(encodeString: String): String? {
        return AesCrypto
            .decrypt(
                encodeString, decryptWithKey(
                    PreferenceHelper.instance.getString(AppContext.get(), "appeeescheck"), AppContext.get()
            ),0)
    }

    @Throws(Exception::class)
    fun encrypt(simpleInput: String): String {
        return String(AesCrypto.encrypt(simpleInput, decryptWithKey(
            PreferenceHelper.instance.getString(AppContext.get(), "appeeescheck"),
            AppContext.get()
        ),0))
    }

    // The stored key is itself encrypted with a key built from fixed parts and a string resource
    @Throws(Exception::class)
    fun decryptWithKey(enKey: String? , context: Context): String {
        val decKey = "" + context.getString(R.string.upset) + ""
        return AesCrypto.decrypt(enKey, decKey, 0)
    }

    @Throws(Exception::class)
    fun encryptWithKey(simpleInput: String, context: Context) : String {
        // Does the inverse of decryptWithKey with the same resource key, producing a value that
        // decryptWithKey can later read back.
        val encKey = "" + context.getString(R.string.upset) + ""
        return String(AesCrypto.encrypt(simpleInput, encKey, 0))
    }
}
