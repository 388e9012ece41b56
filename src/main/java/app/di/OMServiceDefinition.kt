/*
 * Builds a Retrofit-backed OMService from the scope's NetworkConfig and the String registered
 * under the "url" qualifier.
 */
package app.di

import com.talsazo.hrd.data.remote.service.OMService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val OMServiceDefinition = { scope: Scope, parameters: ParametersHolder ->
    val config = scope.get<NetworkConfig>()
    val baseUrl = scope.get<String>(named("url"))
    Retrofit.Builder().apply {
        client(config.client)
        baseUrl(baseUrl)
        // Null factory lists are skipped, and non-null ones are added in list order, which
        // Retrofit consults first to last.
        config.converterFactories?.forEach { addConverterFactory(it) }
        config.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
    }.build().create(OMService::class.java)
}
