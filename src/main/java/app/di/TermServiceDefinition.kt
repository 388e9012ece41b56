/*
 * Creates the TermService used for remote calls by configuring a Retrofit builder with the scope's
 * NetworkConfig client and the "url" base address, then adding the config's optional factories.
 */
package app.di

import com.talsazo.hrd.data.remote.service.TermService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object TermServiceDefinition : Function2<Scope, ParametersHolder, TermService> {
    override fun invoke(scope: Scope, params: ParametersHolder): TermService {
        val networkConfig: NetworkConfig = scope.get()
        // The string must be an absolute URL ending in a slash, or Retrofit's baseUrl() rejects it
        // with an exception.
        val baseUrl: String = scope.get(qualifier("url"))
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
        // Each list is skipped when null. Otherwise its factories are appended in list order,
        // which decides which factory Retrofit picks first.
        networkConfig.converterFactories?.forEach {
            retrofitBuilder.addConverterFactory(it)
        }
        networkConfig.callAdapterFactories?.forEach {
            retrofitBuilder.addCallAdapterFactory(it)
        }
        return retrofitBuilder.build().create(TermService::class.java)
    }
}
