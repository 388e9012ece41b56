/*
 * Creates the UGCUploadService Retrofit client from the shared NetworkConfig and the "url" string
 * in the Koin scope, following the same steps as the services in DataModule2.
 */
package app.di

import com.talsazo.hrd.data.remote.service.UGCUploadService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object UgcUploadServiceProvider : (Scope, ParametersHolder) -> UGCUploadService {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): UGCUploadService{
        val config = scope.get<NetworkConfig>()
        val url = scope.get<String>(named("url"))
        // A new Retrofit instance is built on every call, so whether the service is shared depends
        // on how this provider is registered.
        val builder = Retrofit.Builder().client(config.client).baseUrl(url)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        return builder.build().create(UGCUploadService::class.java)
    }
}
