/*
 * Registers settings bindings into a Koin module: three Retrofit-backed HTTP services, three
 * repositories that each wrap one service, and a settings presenter that is rebuilt on every
 * request. Each service builder reads a NetworkConfig and a String bound under the name "url" from
 * the scope, then assembles its own Retrofit instance. Nothing is built until a binding is
 * resolved, unless the module is flagged createdAtStart. Resolution chains downward: asking for
 * BaseSettingPresenter creates AuthRepository and DictRepository, which in turn create AuthService
 * and DictService on first use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import com.talsazo.hrd.data.remote.service.AuthService
import com.talsazo.hrd.data.remote.service.ConfigService
import com.talsazo.hrd.data.remote.service.DictService
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.AuthRepositoryImpl
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ConfigRepositoryImpl
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DictRepositoryImpl
import com.talsazo.hrd.ui.main.setting5.BaseSettingPresenter
import com.talsazo.hrd.ui.main.setting5.SettingViewModelImpl
import network.NetworkConfig
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Invoking the object with a module applies every registration in registerDefinitions to that
 * module.
 */
internal object SettingModule: Function1<Module, Unit> {
    override fun invoke(module: Module) {
        registerDefinitions(module)
    }

    /**
     * Creates a new SettingViewModelImpl per resolution and passes it the shared AuthRepository
     * and DictRepository singletons. The parameters holder is not read.
     */
    object SettingViewModelFactory: Function2<Scope, ParametersHolder, BaseSettingPresenter> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): BaseSettingPresenter {
            return SettingViewModelImpl(scope.get(AuthRepository::class, null, null), scope.get(DictRepository::class, null, null))
        }
    }

    // Expanded form of Koin's single and viewModel declarations
    fun registerDefinitions(module: Module) {
        // Each service is a root-scope singleton, so its Retrofit proxy is built once and then
        // reused. No secondary types are listed, so only a request for DictService itself finds
        // this binding.
        val dictServiceDefinition = BeanDefinition<DictService>(ScopeRegistry.rootScopeQualifier, DictService::class, null, DictServiceFactory, Kind.Singleton, emptyList())
        val dictServiceMapping = indexKey(dictServiceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val dictServiceInstanceFactory = SingleInstanceFactory<DictService>(dictServiceDefinition)
        module.saveMapping(dictServiceMapping, dictServiceInstanceFactory)
        // With createdAtStart set, the service is built during startup, which forces NetworkConfig
        // and the "url" string to be resolvable at that point instead of on first use.
        if (module.createdAtStart) {
            module.eagerInstances.add(dictServiceInstanceFactory)
        }
        Pair(module, dictServiceInstanceFactory)
        val authServiceDefinition = BeanDefinition<AuthService>(ScopeRegistry.rootScopeQualifier, AuthService::class, null, AuthServiceFactory, Kind.Singleton, emptyList())
        val authServiceMapping = indexKey(authServiceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val authServiceInstanceFactory = SingleInstanceFactory<AuthService>(authServiceDefinition)
        module.saveMapping(authServiceMapping, authServiceInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(authServiceInstanceFactory)
        }
        Pair(module, authServiceInstanceFactory)
        val configServiceDefinition = BeanDefinition<ConfigService>(ScopeRegistry.rootScopeQualifier, ConfigService::class, null, ConfigServiceFactory, Kind.Singleton, emptyList())
        val configServiceMapping = indexKey(configServiceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val configServiceInstanceFactory = SingleInstanceFactory<ConfigService>(configServiceDefinition)
        module.saveMapping(configServiceMapping, configServiceInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(configServiceInstanceFactory)
        }
        Pair(module, configServiceInstanceFactory)
        // The repositories are singletons too, so every consumer shares one DictRepository wrapped
        // around the one DictService.
        val dictRepositoryDefinition = BeanDefinition<DictRepository>(ScopeRegistry.rootScopeQualifier, DictRepository::class, null, DictRepositoryFactory, Kind.Singleton, emptyList())
        val dictRepositoryMapping = indexKey(dictRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val dictRepositoryInstanceFactory = SingleInstanceFactory<DictRepository>(dictRepositoryDefinition)
        module.saveMapping(dictRepositoryMapping, dictRepositoryInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(dictRepositoryInstanceFactory)
        }
        Pair(module, dictRepositoryInstanceFactory)
        val authRepositoryDefinition = BeanDefinition<AuthRepository>(ScopeRegistry.rootScopeQualifier, AuthRepository::class, null, AuthRepositoryFactory, Kind.Singleton, emptyList())
        val authRepositoryMapping = indexKey(authRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val authRepositoryInstanceFactory = SingleInstanceFactory<AuthRepository>(authRepositoryDefinition)
        module.saveMapping(authRepositoryMapping, authRepositoryInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(authRepositoryInstanceFactory)
        }
        Pair(module, authRepositoryInstanceFactory)
        val configRepositoryDefinition = BeanDefinition<ConfigRepository>(ScopeRegistry.rootScopeQualifier, ConfigRepository::class, null, ConfigRepositoryFactory, Kind.Singleton, emptyList())
        val configRepositoryMapping = indexKey(configRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val configRepositoryInstanceFactory = SingleInstanceFactory<ConfigRepository>(configRepositoryDefinition)
        module.saveMapping(configRepositoryMapping, configRepositoryInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(configRepositoryInstanceFactory)
        }
        Pair(module, configRepositoryInstanceFactory)
        // With Factory kind, each request gets a new presenter, and it is bound only under
        // BaseSettingPresenter, not under SettingViewModelImpl.
        val settingViewModelDefinition = BeanDefinition<BaseSettingPresenter>(ScopeRegistry.rootScopeQualifier, BaseSettingPresenter::class, null, SettingViewModelFactory, Kind.Factory, emptyList())
        val settingViewModelMapping = indexKey(settingViewModelDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val settingViewModelInstanceFactory = FactoryInstanceFactory<BaseSettingPresenter>(settingViewModelDefinition)
        module.saveMapping(settingViewModelMapping, settingViewModelInstanceFactory)
        Pair(module, settingViewModelInstanceFactory)
    }

    /**
     * Wraps the AuthService singleton, which is fetched, and built if needed, the first time this
     * repository is created.
     */
    object AuthRepositoryFactory: Function2<Scope, ParametersHolder, AuthRepository> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository {
            return AuthRepositoryImpl(scope.get(AuthService::class, null, null))
        }
    }

    object DictRepositoryFactory: Function2<Scope, ParametersHolder, DictRepository> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): DictRepository {
            return DictRepositoryImpl(scope.get(DictService::class, null, null))
        }
    }

    object ConfigServiceFactory: Function2<Scope, ParametersHolder, ConfigService> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigService {
            // Both lookups run at creation time. The url lookup uses the qualifier named("url"),
            // so a plain unqualified String binding would not match it.
            val networkConfig = scope.get<NetworkConfig>(NetworkConfig::class, null, null)
            val url = scope.get<String>(String::class, named("url"), null)
            // Retrofit's baseUrl rejects a string it cannot parse as an HTTP or HTTPS URL. It also
            // requires a base path to end with a slash: a path ending in /api must be given as
            // /api/, or the call throws.
            val builder = Retrofit.Builder().client(networkConfig.client).baseUrl(url)
            // Both lists are optional. When one is null its loop is skipped, and Retrofit keeps
            // only its built-in converters or call adapters. Order matters: Retrofit asks the
            // factories in the order they were added and uses the first one that handles a type.
            networkConfig.converterFactories?.forEach {
                builder.addConverterFactory(it)
            }
            networkConfig.callAdapterFactories?.forEach {
                builder.addCallAdapterFactory(it)
            }
            // create returns a proxy implementing the ConfigService interface. Each service builds
            // its own Retrofit, and the services share only the client and factory lists taken
            // from NetworkConfig.
            return builder.build().create(ConfigService::class.java)
        }
    }

    /**
     * Uses the same construction as ConfigServiceFactory to produce the AuthService proxy that
     * AuthRepositoryImpl receives.
     */
    object AuthServiceFactory: Function2<Scope, ParametersHolder, AuthService> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AuthService {
            val networkConfig = scope.get<NetworkConfig>(NetworkConfig::class, null, null)
            val url = scope.get<String>(String::class, named("url"), null)
            val builder = Retrofit.Builder().client(networkConfig.client).baseUrl(url)
            networkConfig.converterFactories?.forEach {
                builder.addConverterFactory(it)
            }
            networkConfig.callAdapterFactories?.forEach {
                builder.addCallAdapterFactory(it)
            }
            return builder.build().create(AuthService::class.java)
        }
    }

    /**
     * Uses the same construction again for DictService, which DictRepositoryImpl consumes.
     */
    object DictServiceFactory: Function2<Scope, ParametersHolder, DictService> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): DictService {
            val networkConfig = scope.get<NetworkConfig>(NetworkConfig::class, null, null)
            val url = scope.get<String>(String::class, named("url"), null)
            val builder = Retrofit.Builder().client(networkConfig.client).baseUrl(url)
            networkConfig.converterFactories?.forEach {
                builder.addConverterFactory(it)
            }
            networkConfig.callAdapterFactories?.forEach {
                builder.addCallAdapterFactory(it)
            }
            return builder.build().create(DictService::class.java)
        }
    }

    /**
     * Wraps the ConfigService singleton. Nothing in this module injects ConfigRepository, so it is
     * built only when another consumer asks for it, or at startup when createdAtStart is set.
     */
    object ConfigRepositoryFactory: Function2<Scope, ParametersHolder, ConfigRepository> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigRepository {
            return ConfigRepositoryImpl(scope.get(ConfigService::class, null, null))
        }
    }
}
