/*
 * Builds Retrofit service proxies on the OkHttp and Retrofit builders that HamrahBankApp shares,
 * adding certificate pinning, timeouts, a header interceptor and converters on each call. Those
 * builders are changed in place, so each call alters the setup the next call starts from.
 * Converter factories are cleared and added again every time, while interceptors are added only
 * when they are not already present. It also decrypts the stored session cookie through
 * CryptoHelper for HeaderInterceptor.
 */
package bravetia.com.hamrahbanksepah.retrofit.base

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.AppContext
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit

class ApiFactory private constructor() {

    companion object {
        @JvmStatic
        val instance = ApiFactory()

        @JvmStatic
        private val crypto = CryptoHelper()
    }

    fun <S> createService(serviceClass: Class<S>, baseUrl: String, factories: Array<Converter.Factory> ): S {
        return createServiceWithInterceptor(serviceClass, baseUrl, null, factories)
    }

     @SuppressLint("HardwareIds")
     fun <S> createServiceWithInterceptor(
         serviceClass: Class<S>,
         baseUrl: String,
         interceptor: Interceptor?,
         factorys: Array<Converter.Factory>?
    ): S {
        // Each call puts a new connection pool on the shared builder that keeps up to 8 idle
        // connections for 35 seconds.
        val okHttpBuilder = HamrahBankApp.okHttpBuilder.apply {
            connectionPool(ConnectionPool(8, 35L, TimeUnit.SECONDS))
        }
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

        // certificate stays null if the raw resource cannot be opened or parsed, because the
        // exception is swallowed.
        var certificate:Certificate? = null
            try {
                val certificateFactory =
                    CertificateFactory.getInstance("X.509")

                AppContext.get().resources.openRawResource(R.raw.sepah_f_k).use {
                    certificate = certificateFactory.generateCertificate(it)
                }
            }catch (e : Exception){
            }

            // Fails when the bundled certificate could not be loaded
            CertificatePinner.pin(certificate)
        // Only the named host is pinned to the given SHA-256 key hash; other hosts get no pinning.
        // The read timeout of 35000 ms matches the 35-second connect timeout.
        okHttpBuilder.certificatePinner(
            CertificatePinner.Builder()
                .add("mobile2.service.example", "sha256/S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI=")
                .build())
                .readTimeout(35000, TimeUnit.MILLISECONDS)
                .connectTimeout(35, TimeUnit.SECONDS)
        // The contains check stops repeated createService calls from stacking duplicate
        // HeaderInterceptor instances on the shared builder.
        if (!okHttpBuilder.interceptors().contains(HeaderInterceptor.instance)) {
            okHttpBuilder.addInterceptor(HeaderInterceptor.instance)
        }

        val retrofitBuilder = HamrahBankApp.retrofitBuilder
        var addConverter = false
        // Clearing removes the converters left by the previous call. Retrofit tries converters in
        // the order they were added, so the Gson fallback goes last. For example, passing
        // [ScalarsConverterFactory] yields scalars first and then Gson.
        retrofitBuilder.converterFactories().clear()

        if (factorys != null && factorys.isNotEmpty()) {
            for (factory in factorys) {
                retrofitBuilder.addConverterFactory(factory)
                if (factory is GsonConverterFactory) {
                    addConverter = true
                }
            }
        }

        if (!addConverter) {
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        }

        // An empty baseUrl keeps whatever base URL an earlier call set. If none was ever set,
        // build() fails.
        if (!TextUtils.isEmpty(baseUrl)) {
            retrofitBuilder.baseUrl(baseUrl)
        }

        // An extra interceptor stays on the shared builder, so it also applies to every service
        // created afterwards.
        if (interceptor != null && !okHttpBuilder.interceptors().contains(interceptor)) {
            okHttpBuilder.addInterceptor(interceptor)
        }

        // Replies reach their callbacks on the main thread, as Retrofit does by itself only when it
        // sees the Dalvik VM (not under a JVM host such as Robolectric).
        retrofitBuilder.client(okHttpBuilder.build()).callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        return retrofitBuilder.build().create(serviceClass)
    }



    // Decrypted session cookie, or a blank value when it cannot be read
    internal fun readSession(): String {
        // A missing "last_session" preference makes the !! throw, so it lands in the same fallback
        // as a decryption failure. That fallback is a single space, which HeaderInterceptor then
        // sends as the Cookie value.
        return try {
            crypto.decrypt(PreferenceHelper
                .instance.getString(AppContext.get(), "last_session")!!
            )!!
        } catch (e: Exception) {
            e.printStackTrace()
            " "
        }
    }
}
