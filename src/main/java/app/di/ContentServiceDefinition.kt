/*
 * Koin definition that builds a Retrofit implementation of ContentService from the shared
 * NetworkConfig and the base URL bound under the "url" qualifier.
 */
package app.di

import com.talsazo.hrd.data.remote.service.ContentService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ContentServiceDefinition : (Scope, ParametersHolder) -> ContentService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentService {
        val config: NetworkConfig = scope.get()
        // Retrofit rejects a base URL whose path does not end in "/", so this string must end in
        // "/".
        val baseUrl: String = scope.get(named("url"))
        val builder = Retrofit.Builder().client(config.client).baseUrl(baseUrl)
        // Null lists are skipped; factories are tried in the order added.
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        return builder.build().create(ContentService::class.java)

    }

}
