/*
 * Builds the Retrofit proxy in two lookups: the shared NetworkConfig supplies the client and the
 * optional factories, and the string under the "url" qualifier supplies the base URL; parameters
 * are ignored.
 */
package app.di

import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The GrowCompetencyService Retrofit service on the shared network config and the "url" base URL.
 */
internal object GrowCompetencyServiceDefinition : (Scope, ParametersHolder) -> GrowCompetencyService {
    override fun invoke(scope: Scope, params: ParametersHolder): GrowCompetencyService {
        val config: NetworkConfig = scope.get()
        val baseUrl: String = scope.get(named("url"))
        val builder = Retrofit.Builder().client(config.client).baseUrl(baseUrl)
        // Null factory lists are skipped. Factories are added in list order, and Retrofit consults
        // converters and call adapters in the order they were added.
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        return builder.build().create(GrowCompetencyService::class.java)
    }
}
