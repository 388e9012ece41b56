/*
 * Creates a Retrofit-backed IdentificationService. It reads the shared NetworkConfig and the base
 * URL bound under the "url" qualifier, and builds the service proxy from the config's HTTP client
 * and optional factory lists.
 */
package app.di

import com.talsazo.hrd.data.remote.service.IdentificationService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object IdentificationServiceDefinition : Function2<Scope, ParametersHolder, IdentificationService> {
    override fun invoke(scope: Scope, params: ParametersHolder): IdentificationService {
        val networkConfig: NetworkConfig = scope.get()
        // Retrofit requires this URL to end with a slash; otherwise baseUrl() throws.
        val baseUrl: String = scope.get(qualifier("url"))
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
        // A null list skips the step. Within a list, Retrofit asks factories in the order they
        // were added, and the first one that handles a type wins.
        networkConfig.converterFactories?.forEach {
            retrofitBuilder.addConverterFactory(it)
        }
        networkConfig.callAdapterFactories?.forEach {
            retrofitBuilder.addCallAdapterFactory(it)
        }
        return retrofitBuilder.build().create(
            IdentificationService::class.java)
    }
}
