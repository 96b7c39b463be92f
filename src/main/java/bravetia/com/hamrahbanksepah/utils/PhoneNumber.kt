/*
 * Reads the encrypted phone number from preferences and decrypts it. A missing value, a failed
 * decryption or any other exception yields an empty string.
 */
package bravetia.com.hamrahbanksepah.utils

import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper

private val phoneNumberCipher = CryptoHelper()

fun getStoredPhoneNumber(): String {
    return try {
        val enStr = PreferenceHelper.instance.getString(AppContext.get(), "phone_number")!!
        phoneNumberCipher.decrypt(enStr)!!
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
