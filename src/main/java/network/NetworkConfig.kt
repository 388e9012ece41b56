package network

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * What every Retrofit of the app is built from: the OkHttp client and, in the order Retrofit
 * consults them, the converter and call adapter factories. A null list adds no factories.
 */
data class NetworkConfig(
    val client: OkHttpClient,
    val converterFactories: List<Converter.Factory>? = null,
    val callAdapterFactories: List<CallAdapter.Factory>? = null,
)
