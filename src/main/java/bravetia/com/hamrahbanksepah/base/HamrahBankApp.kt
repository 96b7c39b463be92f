/*
 * Application class that, on startup, stores itself in AppContext, installs multidex support and
 * builds three HttpBinApi service instances through ApiFactory. The instances and the last-built
 * Retrofit and OkHttp builders are kept in the companion's private fields. Non-null getters expose
 * them and throw a NullPointerException if read before onCreate has filled them. The primary and
 * secondary services use the image base URL and the tertiary one uses the message base URL, all
 * with scalars then Gson converter factories.
 */
package bravetia.com.hamrahbanksepah.base

import androidx.multidex.MultiDex
import app.AppContext
import androidx.multidex.MultiDexApplication
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import bravetia.com.hamrahbanksepah.retrofit.base.ApiFactory
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.HttpBinApi

class HamrahBankApp : MultiDexApplication() {

    private val apiRegistry = CryptoHelper()

    override fun onCreate() {
        super.onCreate()
        AppContext.set(this)
        MultiDex.install(this)
        // Because buildSecondaryApi runs last, the cached builders are the ones it creates;
        // buildTertiaryApi in between does not touch them.
        buildPrimaryApi()
        buildTertiaryApi()
        buildSecondaryApi()
    }

    companion object ApiProvider {

        private var cachedRetrofitBuilder: Retrofit.Builder? = null
        private var cachedOkHttpBuilder: OkHttpClient.Builder? = null
        private var cachedPrimaryApi: HttpBinApi? = null
        private var cachedSecondaryApi: HttpBinApi? = null
        private var cachedTertiaryApi: HttpBinApi? = null

        /**
         * Like the other getters here, this force-unwraps its field, so it only works after
         * onCreate has run.
         */
        val retrofitBuilder: Retrofit.Builder
            get() = cachedRetrofitBuilder!!


        val primaryApi: HttpBinApi
            get() = cachedPrimaryApi!!


        val tertiaryApi: HttpBinApi
            get() = cachedTertiaryApi!!

        val secondaryApi: HttpBinApi
            get() = cachedSecondaryApi!!

        val okHttpBuilder: OkHttpClient.Builder
            get() = cachedOkHttpBuilder!!

        private fun buildPrimaryApi() {
            cachedRetrofitBuilder = Retrofit.Builder()
            cachedOkHttpBuilder = OkHttpClient.Builder()
            val baseUrl = ServerUrls.INSTANCE.imageBaseUrl
            val converter = arrayOf<Converter.Factory>(ScalarsConverterFactory.create(), GsonConverterFactory.create())
            cachedPrimaryApi = ApiFactory.instance.createService(HttpBinApi::class.java, baseUrl, converter)
        }

        private fun buildSecondaryApi() {
            cachedRetrofitBuilder = Retrofit.Builder()
            cachedOkHttpBuilder = OkHttpClient.Builder()
            val baseUrl = ServerUrls.INSTANCE.imageBaseUrl
            val converter = arrayOf<Converter.Factory>(ScalarsConverterFactory.create(), GsonConverterFactory.create())
            cachedSecondaryApi = ApiFactory.instance.createService(HttpBinApi::class.java, baseUrl, converter)
        }


        private fun buildTertiaryApi() {
            // Only this builder leaves cachedRetrofitBuilder and cachedOkHttpBuilder unchanged.
            val baseUrl = ServerUrls.INSTANCE.messageBaseUrl
            val converter = arrayOf<Converter.Factory>(ScalarsConverterFactory.create(), GsonConverterFactory.create())
            cachedTertiaryApi = ApiFactory.instance.createService(HttpBinApi::class.java, baseUrl, converter)
        }
    }
}
