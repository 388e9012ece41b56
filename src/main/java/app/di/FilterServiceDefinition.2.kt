package app.di

import com.talsazo.hrd.data.remote.service.FilterService
import network.NetworkConfig
import org.koin.core.scope.Scope
import parameter.ParametersHolder
import qualifier.named
import retrofit2.Retrofit

object FilterServiceDefinition : ((Scope, ParametersHolder) -> FilterService) {

  override fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): FilterService {
    val networkConfig = scope.get<NetworkConfig>()
    // The base URL is the String qualified "url". Retrofit's baseUrl throws unless the URL's path
    // ends in '/'.
    val url = scope.get<String>(named("url"))

    val retrofit = Retrofit.Builder()
      .client(networkConfig.client())
      .baseUrl(url)
      .apply {
        // A null list adds nothing. Retrofit tries converters in the order they were added.
        networkConfig.converterFactories()?.forEach {
          addConverterFactory(it)
        }
      }
      .apply {
        networkConfig.callAdapterFactories()?.forEach {
          addCallAdapterFactory(it)
        }
      }
      .build()
    return retrofit.create(FilterService::class.java)
  }

}
