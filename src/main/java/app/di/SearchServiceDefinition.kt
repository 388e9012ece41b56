/*
 * Builds a SearchService proxy with Retrofit. It combines the scope's NetworkConfig client with
 * the qualified base URL and registers whatever converter and call adapter factories that config
 * supplies.
 */
package app.di

import com.talsazo.hrd.data.remote.service.SearchService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object SearchServiceDefinition : Function2<Scope, ParametersHolder, SearchService> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchService {
        val networkConfig: NetworkConfig = scope.get()
        // Resolved under the "url" qualifier; if no such named binding exists, Koin throws when
        // this definition first runs.
        val baseUrl: String = scope.get(qualifier("url"))
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
        // The safe calls make both factory lists optional. Insertion order matters, because
        // Retrofit uses the first factory able to handle a given type.
        networkConfig.converterFactories?.forEach {
            retrofitBuilder.addConverterFactory(it)
        }
        networkConfig.callAdapterFactories?.forEach {
            retrofitBuilder.addCallAdapterFactory(it)
        }
        return retrofitBuilder.build().create(SearchService::class.java)    }
}
