/*
 * Builds the HTTP client and Retrofit instance used for API calls. createOkHttpClient sets up a
 * cookie jar persisted in SharedPreferences, which it clears when the stored access_login flag is
 * false. It also adds optional debug interceptors, the caller's interceptor and 60-second connect
 * and read timeouts. createRetrofit takes that finished client as an argument, so the client is
 * built first. It then picks a base URL from string resources or preferences and registers
 * converters and an RxJava2 call adapter.
 */
package app.network2

import android.content.Context
import app.preferences.PreferenceStore
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.talsazo.kha.R
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitFactory {
    companion object {}

    /**
     * Records traffic in Chucker with its notification enabled, keeping captured transactions for
     * one hour.
     */
    private fun buildChuckerInterceptor(context: Context): ChuckerInterceptor {
        val chuckerCollector = ChuckerCollector(
            context,
            true,
            RetentionManager.Period.ONE_HOUR
        )
        return ChuckerInterceptor.Builder(context)
            .collector(chuckerCollector)
            .build()
    }

    private fun createClientBuilder(
            context: Context,
            interceptors: Interceptor,
            sharePref: PreferenceStore): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        // debug interceptors are only attached for these build flavors
        val isSandboxOrStagingBuild = "khaFlavor" == "talsazoSandboxFlavor" ||
                "khaFlavor" == "talsazoMasterFlavor" ||
                "khaFlavor" == "talsazoStagingFlavor" ||
                "khaFlavor" == "conicleDevelop5Flavor" ||
                "khaFlavor" == "talsazoDevelopFlavor" ||
                "khaFlavor" == "talsazoReleaseFlavor" ||
                "khaFlavor" == "conicleSandbox5Flavor" ||
                "khaFlavor" == "talsazoDevFlavor"

        val loggingInterceptor = HttpLoggingInterceptor()
        // cookie
        val cookieJar =
                PersistentCookieJar(
                        SetCookieCache(),
                        SharedPrefsCookiePersistor(context)
                )

        // A missing access_login value counts as logged out, so saved and session cookies are
        // wiped before the jar is attached and no old session is sent.
        val loginState = sharePref.getBoolean("access_login", false)
        if (!loginState) {
            cookieJar.clear()
            cookieJar.clearSession()
        }

        builder.cookieJar(cookieJar)

        if(isSandboxOrStagingBuild) {
            builder.addInterceptor(loggingInterceptor)
            builder.addInterceptor(
                buildChuckerInterceptor(context)
            )
        }

        // Application interceptors run in the order added, so the logging and Chucker
        // interceptors, when present, see requests before this interceptor changes them.
        builder.addInterceptor(interceptors)
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        return builder
    }

    fun createOkHttpClient(
            context: Context,
            interceptors: Interceptor,
            sharePref: PreferenceStore): OkHttpClient {
        return createClientBuilder(context, interceptors, sharePref).build()
    }

    fun createRetrofit(context:Context, okHttpClient: OkHttpClient, sharePref: PreferenceStore): Retrofit {
        // Lenient Gson accepts loosely formed JSON, such as unquoted names, instead of failing the
        // call.
        val gsonConverterFactory = GsonConverterFactory.create(
                GsonBuilder().setLenient().create()
        )
        val scalarsConverterFactory = ScalarsConverterFactory.create()
        // Every call adapted here subscribes on the IO scheduler, so callers need not add
        // subscribeOn.
        val rxAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

        // The lite-package branch uses the domain stored in preferences and falls back to the
        // api_url resource when nothing is stored.
        val apiUrl = when ("khaFlavor") {
            "talsazoLitePackageFlavor",
            "conicleLitePackage5Flavor" -> {
                val fcmUrl = context.getString(R.string.api_url)
                sharePref.getString("LITE_PACK_PREF_KEY_DOMAIN", fcmUrl)
            }
            else -> context.getString(R.string.api_url)
        }

        // Retrofit uses the first converter that accepts a type, so scalars must come before Gson
        // for String and primitive bodies.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .addConverterFactory(scalarsConverterFactory)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxAdapterFactory)
            .client(okHttpClient)
            .build()
    }
}
