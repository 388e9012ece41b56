/*
 * Creates the EquivalentService API for Koin by pairing the NetworkConfig client with the "url"
 * base address and building a Retrofit instance.
 */
package app.di

import com.talsazo.hrd.data.remote.service.EquivalentService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object EquivalentServiceDefinition : (Scope, ParametersHolder) -> EquivalentService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EquivalentService {
        val config: NetworkConfig = scope.get()
        // Both lookups fail at resolution time if NetworkConfig or the "url" binding is missing
        // from the scope.
        val baseUrl: String = scope.get(named("url"))
        val builder = Retrofit.Builder().client(config.client).baseUrl(baseUrl)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        // Null factory lists are ignored, and each non-null list is added in the order it is
        // stored.
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        return builder.build().create(EquivalentService::class.java)

    }

}
