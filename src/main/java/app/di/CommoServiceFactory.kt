/*
 * Creates the CommoService Retrofit proxy by combining the shared NetworkConfig's HTTP client and
 * factory lists with the base URL bound under the "url" qualifier.
 */
package app.di

import com.talsazo.hrd.data.remote.service.CommoService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object CommoServiceFactory : Function2<Scope, ParametersHolder, CommoService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommoService {
        val config = scope.get<NetworkConfig>()
        // Retrofit requires the base URL to end in a slash, so the bound value must end in one or
        // baseUrl() throws.
        val baseUrl: String = scope.get(named("url"))

        val builder = Retrofit.Builder()
            .client(config.client)
            .baseUrl(baseUrl)

        // Either factory list may be null, which adds nothing, and Retrofit consults added
        // factories in list order, so earlier entries take precedence.
        config.converterFactories?.forEach { factory ->
            builder.addConverterFactory(factory)
        }
        config.callAdapterFactories?.forEach { factory ->
            builder.addCallAdapterFactory(factory)
        }
        return builder.build().create(CommoService::class.java)
    }
}
