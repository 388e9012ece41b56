/*
 * Registers the notification API service and its repository as singletons in a Koin module. The
 * service is a Retrofit proxy built from the shared NetworkConfig and the "url" base URL. The
 * repository receives that service through a by-type lookup, so one service instance backs the
 * repository for the life of the container.
 */
package app.di

import com.talsazo.hrd.data.remote.service.NotificationService
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.NotificationRepositoryImpl
import network.NetworkConfig
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Applied to a module supplied by the caller, which owns loading it into Koin.
 */
internal object NotificationModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<NotificationService>(definition = NotificationServiceDefinition)
        module.single<NotificationRepository>(definition = NotificationRepositoryDefinition)
    }
}

// Builds the Retrofit service from the shared network config and the "url" base URL.
private object NotificationServiceDefinition : (Scope, ParametersHolder) -> NotificationService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationService {
        val networkConfig = scope.get<NetworkConfig>()
        val url = scope.get<String>(qualifier = named("url"))
        // A malformed URL, or a base path without a trailing slash, makes Retrofit throw here on
        // first resolution.
        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(url)
            .apply {
                // Factories are added only when the lists are non-null, in their list order, which
                // is the order Retrofit tries them.
                networkConfig.converterFactories?.forEach { addConverterFactory(it) }
                networkConfig.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
            }.build()
        return retrofit.create(NotificationService::class.java)
    }
}

private object NotificationRepositoryDefinition : (Scope, ParametersHolder) -> NotificationRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationRepository {
        // Resolves the NotificationService single registered in this module.
        return NotificationRepositoryImpl(scope.get())
    }
}
