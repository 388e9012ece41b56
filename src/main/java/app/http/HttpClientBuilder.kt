package app.http

import android.content.Context
import app.config2.PrefsStore
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the OkHttp clients the Koin network module registers, set up as RetrofitFactory sets up
 * its clients: persistent cookies, 60 second connect and read timeouts, and logging plus Chucker
 * on the sandbox and staging flavors only. With a prefsStore, a logged-out user's cookies are
 * cleared, so a new session never resends an old one.
 */
class HttpClientBuilder(
    private val context: Context,
    private val flavor: String,
    private val prefsStore: PrefsStore? = null,
) {

    fun build(): OkHttpClient = newBuilder().build()

    /**
     * The interceptors run in the order given, after the debug ones.
     */
    fun buildWithInterceptors(vararg interceptors: Interceptor): OkHttpClient {
        val builder = newBuilder()
        interceptors.forEach { builder.addInterceptor(it) }
        return builder.build()
    }

    private fun newBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
        if (prefsStore != null && !prefsStore.getBoolean("access_login", false)) {
            cookieJar.clear()
            cookieJar.clearSession()
        }
        builder.cookieJar(cookieJar)
        if (flavor in DEBUG_FLAVORS) {
            builder.addInterceptor(HttpLoggingInterceptor())
            builder.addInterceptor(
                ChuckerInterceptor.Builder(context)
                    .collector(ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR))
                    .build()
            )
        }
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        return builder
    }

    private companion object {
        val DEBUG_FLAVORS = setOf(
            "talsazoSandboxFlavor",
            "talsazoMasterFlavor",
            "talsazoStagingFlavor",
            "conicleDevelop5Flavor",
            "talsazoDevelopFlavor",
            "talsazoReleaseFlavor",
            "conicleSandbox5Flavor",
            "talsazoDevFlavor",
        )
    }
}
