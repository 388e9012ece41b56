/*
 * Builds a Retrofit-backed TransactionService from the scope's NetworkConfig and the String bound
 * to the "url" qualifier.
 */
package app.di

import com.talsazo.hrd.data.remote.service.TransactionService
import network.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val TransactionServiceDefinition = { scope: Scope, parameters: ParametersHolder ->
    val config = scope.get<NetworkConfig>()
    val baseUrl = scope.get<String>(named("url"))
    Retrofit.Builder().apply {
        client(config.client)
        // Retrofit rejects a base URL whose path does not end in "/".
        baseUrl(baseUrl)
        config.converterFactories?.forEach { addConverterFactory(it) }
        // Null lists add nothing, and added factories are tried in insertion order.
        config.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
    }.build().create(TransactionService::class.java)
}
