/*
 * Registers the home screen's dependency chain in a Koin module. The definitions are built lazily
 * on first request: the Retrofit home service, then the repository that wraps it, then the view
 * model on top. The view model also resolves seven further collaborators that this module does not
 * register. If any of them has no binding, resolution fails when the view model is requested, not
 * when the module is loaded.
 */
package app.di

import com.talsazo.hrd.data.remote.service.HomeService
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.HomeRepositoryImpl
import com.talsazo.hrd.ui.main.menu.home5.HomeViewModel
import com.talsazo.hrd.ui.main.menu.home5.Home5ViewModelImpl
import network.NetworkConfig
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Implemented as a function over Module, so a caller applies it to an existing module rather than
 * getting a module back.
 */
internal object HomeModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Service and repository are singles, so each Koin container builds and shares one
        // instance of each. The view model is a factory, so every injection gets a new instance.
        module.single<HomeService>(definition = HomeServiceDefinition)
        module.single<HomeRepository>(definition = HomeRepositoryDefinition)
        module.factory<HomeViewModel>(definition = HomeViewModelDefinition)
    }
}

// Builds the Retrofit service from the shared network config and the "url" base URL.
private object HomeServiceDefinition : (Scope, ParametersHolder) -> HomeService {
    /**
     * Because this definition is registered as single, this Retrofit setup runs at most once per
     * container.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeService {
        val networkConfig = scope.get<NetworkConfig>()
        val url = scope.get<String>(qualifier = named("url"))
        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(url)
            .apply {
                networkConfig.converterFactories?.forEach { addConverterFactory(it) }
                networkConfig.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
            }.build()
        return retrofit.create(HomeService::class.java)
    }
}

private object HomeRepositoryDefinition : (Scope, ParametersHolder) -> HomeRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository {
        // mServices receives the HomeService single registered above, matched by type.
        return HomeRepositoryImpl(mServices = scope.get())
    }
}

private object HomeViewModelDefinition : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // Each argument is resolved by its declared parameter type from the same scope. Adding a
        // constructor parameter therefore needs a matching binding somewhere in the container.
        return Home5ViewModelImpl(
            homeRepository = scope.get(),
            playlistRepository = scope.get(),
            sessionSocketHelper = scope.get(),
            learningContentRepository = scope.get(),
            accountRepository = scope.get(),
            termRepository = scope.get(),
            identificationRepository = scope.get(),
            notificationRepository = scope.get()
        )
    }
}
