/*
 * Adds device and session headers to every request that passes through the OkHttp client built by
 * ApiFactory. udId comes from Settings.Secure.ANDROID_ID, IMEI from preferences, and Cookie from
 * the decrypted stored session. The request's method and body are kept unchanged.
 */
package bravetia.com.hamrahbanksepah.retrofit.base

import android.provider.Settings
import app.AppContext
import okhttp3.Interceptor
import okhttp3.Response
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class HeaderInterceptor : Interceptor {

    companion object {
        @JvmStatic
        val  instance = HeaderInterceptor()
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
            .header("udId",
                Settings.Secure.getString(AppContext.get().contentResolver,
                    Settings.Secure.ANDROID_ID))
            .header(
                "IMEI",
                if (PreferenceHelper.instance.getString(AppContext.get(), "imei") != null) {
                // When no "imei" is stored, the header is sent with an empty value.
                PreferenceHelper.instance.getString(AppContext.get(), "imei")!!
            } else {
                ""
            }
            )
            .method(original.method(), original.body())

        // header() replaces any Cookie the caller set. The value is empty when no session is
        // stored and a single space when decryption fails. Any other exception is printed, and the
        // request proceeds without that replacement.
        try {
            requestBuilder.header(
                "Cookie", if (PreferenceHelper.instance.getString(AppContext.get(), "last_session") != null) {
                ApiFactory.instance.readSession()
            } else {
                ""
            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return chain.proceed(requestBuilder.build())
    }
}
