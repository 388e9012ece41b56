/*
 * Adds the learning-content API service and its repository to a Koin module, both as singletons.
 * The repository resolves the service by type, so both must be registered together, or the
 * repository is bound to another registration of that service type. No definition here reads
 * injection parameters.
 */
package app.di

import com.talsazo.hrd.data.remote.service.LearningContentService
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningContentRepositoryImpl
import network.NetworkConfig
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LearningContentModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registration order does not matter, because Koin builds each single lazily when it is
        // first requested.
        module.single<LearningContentService>(definition = LearningContentServiceDefinition)
        module.single<LearningContentRepository>(definition = LearningContentRepositoryDefinition)
    }
}

// Builds the Retrofit service from the shared network config and the "url" base URL.
private object LearningContentServiceDefinition : (Scope, ParametersHolder) -> LearningContentService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningContentService {
        val networkConfig = scope.get<NetworkConfig>()
        // The same "url" binding is used by every service definition in this package, so all these
        // APIs share one base URL.
        val url = scope.get<String>(qualifier = named("url"))
        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(url)
            .apply {
                // Null lists are skipped, and factories are appended in list order. Retrofit asks
                // converters in that order and uses the first one that accepts a type.
                networkConfig.converterFactories?.forEach { addConverterFactory(it) }
                networkConfig.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
            }.build()
        return retrofit.create(LearningContentService::class.java)
    }
}

private object LearningContentRepositoryDefinition : (Scope, ParametersHolder) -> LearningContentRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningContentRepository {
        // The argument resolves to the LearningContentService single defined above.
        return LearningContentRepositoryImpl(scope.get())
    }
}
