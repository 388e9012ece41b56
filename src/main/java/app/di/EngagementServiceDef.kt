/*
 * Koin definition that builds a Retrofit client from the scope's NetworkConfig and the base URL
 * String, then returns Retrofit's generated EngagementService implementation. The OkHttp client
 * and any factories come from NetworkConfig, and the parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.remote.service.EngagementService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object EngagementServiceDef : (Scope, ParametersHolder) -> EngagementService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EngagementService {
        val networkConfig: NetworkConfig = scope.get()
        // Only a String bound under named("url") satisfies this lookup; an unqualified String
        // binding is not used.
        val baseUrl =
            scope.get<String>(named("url"))
        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
            .apply {
                // Factory lists are optional; missing ones are skipped
                networkConfig.converterFactories?.forEach { addConverterFactory(it) }
                networkConfig.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
            }
            .build()

        // A fresh Retrofit instance is built on every invocation, and nothing is cached here.
        return retrofit.create(EngagementService::class.java)
    }
}
