/*
 * Supplies a Retrofit implementation of UGCService. It takes the scope's NetworkConfig client and
 * the base URL bound under the "url" qualifier, and applies any converter and call adapter
 * factories the config lists.
 */
package app.di

import com.talsazo.hrd.data.remote.service.UGCService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object UgcServiceDefinition : Function2<Scope, ParametersHolder, UGCService> {
    override fun invoke(scope: Scope, params: ParametersHolder): UGCService {
        val networkConfig: NetworkConfig = scope.get()
        // Shares the same qualified base URL lookup as the other service definitions, so changing
        // that binding moves every service built this way.
        val baseUrl: String = scope.get(qualifier("url"))
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
        // Null factory lists are skipped. Non-null ones are registered in order, and Retrofit
        // consults them in that order, using the first match.
        networkConfig.converterFactories?.forEach {
            retrofitBuilder.addConverterFactory(it)
        }
        networkConfig.callAdapterFactories?.forEach {
            retrofitBuilder.addCallAdapterFactory(it)
        }
        return retrofitBuilder.build().create(UGCService::class.java)
    }
}
