/*
 * Creates the ContentRequestService Retrofit client from the shared NetworkConfig and the base URL
 * registered under the "url" qualifier. Retrofit then generates the interface implementation.
 */
package app.di

import com.talsazo.hrd.data.remote.service.ContentRequestService
import network.NetworkConfig
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object ContentRequestServiceDefinition :
  ((Scope, ParametersHolder) -> ContentRequestService) {

  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): ContentRequestService {
    val networkConfig = scope.get<NetworkConfig>()
    // Retrofit rejects a base URL whose path does not end in a slash.
    val url = scope.get<String>(named("url"))

    val retrofit = Retrofit.Builder()
      .client(networkConfig.client)
      .baseUrl(url)
      .apply {
        // Null factory lists are skipped. Retrofit tries converters in the order they were added.
        networkConfig.converterFactories?.forEach {
          addConverterFactory(it)
        }
      }
      .apply {
        networkConfig.callAdapterFactories?.forEach {
          addCallAdapterFactory(it)
        }
      }
      .build()
    return retrofit.create(ContentRequestService::class.java)
  }
}
