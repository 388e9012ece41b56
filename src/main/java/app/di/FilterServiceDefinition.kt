/*
 * Resolves NetworkConfig and the "url" string from the Koin scope, then builds Retrofit and
 * returns its generated FilterService.
 */
package app.di

import com.talsazo.hrd.data.remote.service.FilterService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object FilterServiceDefinition : (Scope, ParametersHolder) -> FilterService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterService {
        val config: NetworkConfig = scope.get()
        val baseUrl: String = scope.get(named("url"))
        // The client and base URL come from the same config for every service definition, so they
        // share settings.
        val builder = Retrofit.Builder().client(config.client).baseUrl(baseUrl)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        // Each invoke builds a new Retrofit instance rather than reusing one.
        return builder.build().create(FilterService::class.java)

    }

}
