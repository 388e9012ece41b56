/*
 * Supplies LearningPathService to Koin: it reads NetworkConfig and the "url" base address, adds
 * any configured converters and call adapters, then creates the interface proxy.
 */
package app.di

import com.talsazo.hrd.data.remote.service.LearningPathService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LearningPathServiceDefinition : (Scope, ParametersHolder) -> LearningPathService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningPathService {
        val config: NetworkConfig = scope.get()
        val baseUrl: String = scope.get(named("url"))
        val builder = Retrofit.Builder().client(config.client).baseUrl(baseUrl)
        // When a list holds more than one converter, the first one that accepts a type handles it,
        // so order matters.
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        // The interface must be a Retrofit service interface, or create throws.
        return builder.build().create(LearningPathService::class.java)

    }

}
