/*
 * Koin definition that turns the shared NetworkConfig and the base URL named "url" into a Retrofit
 * proxy for the event API. A fresh Retrofit instance is built on every invocation.
 */
package app.di

import com.talsazo.hrd.data.remote.service.EventService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// Builds the Retrofit service from the shared network config and the "url" base URL.
internal object EventServiceDefinition : (Scope, ParametersHolder) -> EventService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventService {
        val networkConfig = scope.get<NetworkConfig>()
        // Retrofit's baseUrl rejects a malformed URL, and it also rejects a path that does not end
        // in a slash. Either case throws when this definition runs.
        val url = scope.get<String>(qualifier = named("url"))
        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(url)
            .apply {
                // A null list adds nothing. Otherwise each factory is added in list order, and
                // Retrofit uses that order when it picks a converter or call adapter.
                networkConfig.converterFactories?.forEach { addConverterFactory(it) }
                networkConfig.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
            }.build()
        return retrofit.create(EventService::class.java)
    }
}
