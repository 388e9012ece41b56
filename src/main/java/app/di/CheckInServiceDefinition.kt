/*
 * Koin definition that turns the shared NetworkConfig and the String bound under the "url"
 * qualifier into a Retrofit proxy for the check-in API. Each invocation builds a new Retrofit
 * instance, so how often this runs depends on how the definition is registered.
 */
package app.di

import com.talsazo.hrd.data.remote.service.CheckInService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// Builds the Retrofit service from the shared network config and the "url" base URL.
internal object CheckInServiceDefinition : (Scope, ParametersHolder) -> CheckInService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckInService {
        val networkConfig = scope.get<NetworkConfig>()
        val url = scope.get<String>(qualifier = named("url"))
        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(url)
            .apply {
                // Null factory lists are skipped rather than failing. Factories are added in list
                // order, and Retrofit tries them in that order, so the first converter that can
                // handle a type wins.
                networkConfig.converterFactories?.forEach { addConverterFactory(it) }
                networkConfig.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
            }.build()
        return retrofit.create(CheckInService::class.java)
    }
}
