/*
 * Builds a Koin module that wires two HTTP stacks. The first is an "AuthHttp" OkHttpClient with a
 * Retrofit AuthService and no session interceptors. The second is the default OkHttpClient and
 * NetworkConfig, which carry the auth, cookie, token-refresh and connectivity interceptors. The
 * token-refresh interceptor needs AuthService, so AuthService cannot use the default client
 * without making that client depend on itself. Both stacks reuse the same singleton Gson, scalars
 * and RxJava2 factories. Definitions named "flavor" and "url", and the unqualified context and
 * prefs store, must come from other modules loaded alongside this one.
 */
package app.di

import app.connectivity.NetworkConnectivityInterceptor
import app.http.HttpClientBuilder
import network.NetworkConfig
import app.network.CsrfCookieInterceptor
import app.network.SessionAuthInterceptor
import app.network.TokenRefreshInterceptor
import com.talsazo.core.model.BaseResponse
import com.talsazo.core.model.BaseResponseDeserializer
import com.talsazo.hrd.data.remote.service.AuthService
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

private val networkModule: Module = module {
    // Registering BaseResponseDeserializer makes Gson parse every BaseResponse body with that
    // deserializer instead of by reflection.
    single<Converter.Factory>(qualifier = named("gsonFactory")) {
        val gson = GsonBuilder()
            .registerTypeAdapter(BaseResponse::class.java, BaseResponseDeserializer())
            .create()
        GsonConverterFactory.create(gson)
    }
    single<Converter.Factory>(qualifier = named("scalarsFactory")) {
        ScalarsConverterFactory.create()
    }
    single<CallAdapter.Factory>(qualifier = named("rxJava2CallAdapterFactory")) {
        // Calls made through this adapter subscribe on the io scheduler unless the caller chooses
        // another one.
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    }
    single<Interceptor>(qualifier = named("AuthenticatorInterceptor")) {
        SessionAuthInterceptor(prefsStore = get())
    }
    single<Interceptor>(qualifier = named("NetworkConnectivityInterceptor")) {
        NetworkConnectivityInterceptor(context = get())
    }
    single<Interceptor>(qualifier = named("ReceiveCookieInterceptor")) {
        CsrfCookieInterceptor(prefsStore = get())
    }
    // Client without the session interceptors, used for the auth calls themselves
    single<OkHttpClient>(qualifier = named("AuthHttp")) {
        HttpClientBuilder(get(), flavor = get(named("flavor"))).build()
    }

    // Same factories as the default NetworkConfig, but bound to the interceptor-free "AuthHttp"
    // client.
    single<NetworkConfig>(qualifier = named("AuthRetrofit")) {
        NetworkConfig(
            client = get(named("AuthHttp")),
            converterFactories = listOf(
                get(qualifier = named("gsonFactory")),
                get(qualifier = named("scalarsFactory")),
            ),
            callAdapterFactories = listOf(
                get(qualifier = named("rxJava2CallAdapterFactory")),
            )
        )
    }
    single<AuthService>(qualifier = named("AuthService")) {
        val config: NetworkConfig = get(qualifier = named("AuthRetrofit"))
        val baseUrl: String = get(qualifier = named("url"))
        val builder = Retrofit.Builder()
            .client(config.client)
            .baseUrl(baseUrl)
        // The lists are treated as nullable, so a null list adds nothing. Factories are added in
        // list order, which is the order Retrofit tries them.
        config.converterFactories?.forEach {
            builder.addConverterFactory(it)
        }
        config.callAdapterFactories?.forEach {
            builder.addCallAdapterFactory(it)
        }
        val retrofit = builder.build()
        retrofit.create(AuthService::class.java)
    }
    single<Interceptor>(qualifier = named("RefreshTokenInterceptor")) {
        // The unnamed get() resolves the first constructor argument by its type. AuthService is
        // resolved by name, which pulls in the whole AuthHttp chain.
        TokenRefreshInterceptor(get(), authService = get(named("AuthService")))
    }

    // Unqualified default client. The four interceptors are passed in this order, and
    // buildWithInterceptors decides how they are attached.
    single<OkHttpClient> {
        HttpClientBuilder(get(), flavor = get(named("flavor")), prefsStore = get())
            .buildWithInterceptors(
                get(qualifier = named("AuthenticatorInterceptor")),
                get(qualifier = named("ReceiveCookieInterceptor")),
                get(qualifier = named("RefreshTokenInterceptor")),
                get(qualifier = named("NetworkConnectivityInterceptor")),
            )
    }
    single<NetworkConfig> {
        NetworkConfig(
            client = get<OkHttpClient>(),
            converterFactories = listOf(
                get(qualifier = named("gsonFactory")),
                get(qualifier = named("scalarsFactory")),
            ),
            callAdapterFactories = listOf(
                get(qualifier = named("rxJava2CallAdapterFactory")),
            )
        )
    }

}

object NetworkModule {
/**
 * Returns the same module instance on every call, so loading it twice registers the same
 * definitions twice.
 */
fun getNetworkModule(): Module {
    return networkModule
}
}
