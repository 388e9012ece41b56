/*
 * Builds the Retrofit-backed Services API, which DataManagerDefinition consumes, from
 * NetworkConfig and the base URL bound under "url".
 */
package app.di

import com.talsazo.hrd.data.remote.Services
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ServicesDefinition : (Scope, ParametersHolder) -> Services {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Services {
        val config: NetworkConfig = scope.get()
        val baseUrl: String = scope.get(named("url"))
        // Services uses the same client and base URL as the other API definitions.
        val builder = Retrofit.Builder().client(config.client).baseUrl(baseUrl)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        // Factories are added before build, so they are part of the built instance.
        return builder.build().create(Services::class.java)

    }

}
