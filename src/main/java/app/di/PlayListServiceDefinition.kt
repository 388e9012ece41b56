/*
 * Produces the PlayListService implementation through Retrofit. The client and base URL come from
 * the scope, and any converter and call adapter factories listed in NetworkConfig are added before
 * the proxy is created.
 */
package app.di

import com.talsazo.hrd.data.remote.service.PlayListService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object PlayListServiceDefinition : Function2<Scope, ParametersHolder, PlayListService> {
    override fun invoke(scope: Scope, params: ParametersHolder): PlayListService {
        val networkConfig: NetworkConfig = scope.get()
        // The "url" qualifier selects a named String binding, so a plain String registration would
        // not satisfy this lookup.
        val baseUrl: String = scope.get(qualifier("url"))
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
        // Converters are added before call adapters, but the two lists are independent. Null lists
        // leave Retrofit with only its built-in handling.
        networkConfig.converterFactories?.forEach {
            retrofitBuilder.addConverterFactory(it)
        }
        networkConfig.callAdapterFactories?.forEach {
            retrofitBuilder.addCallAdapterFactory(it)
        }
        return retrofitBuilder.build().create(PlayListService::class.java)
    }
}
