/*
 * Registers check-in bindings into a Koin module when the object is invoked with it: four shared
 * singletons for services and repositories, then two view-model types that are rebuilt on every
 * request. Each binding takes the same steps. It builds a BeanDefinition in the root scope, turns
 * it into a lookup key with indexKey, wraps it in an instance factory and saves the key-to-factory
 * mapping on the module. The nested factory objects resolve their constructor arguments from the
 * scope only when an instance is requested, so the order in which bindings are saved does not
 * matter. The file-level suppression lets this code call Koin members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.remote.service.CheckInService
import com.talsazo.hrd.data.remote.service.EventService
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.ui.main.menu.profile5.Profile5ViewModel
import com.talsazo.hrd.ui.main.menu.profile5.Profile5ViewModelImpl
import com.talsazo.hrd.ui.main.qrcode5.QrCheckInBaseViewModel
import com.talsazo.hrd.ui.main.qrcode5.QrCheckInViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

/**
 * Because it is a Function1<Module, Unit>, the object can be passed wherever a module body is
 * expected, and calling it applies every registration below to that module.
 */
internal object CheckInModule: Function1<Module, Unit> {
    override fun invoke(module: Module) {
        registerDefinitions(module)
    }

    /**
     * Builds a new QrCheckInViewModel each time QrCheckInBaseViewModel is resolved and ignores the
     * parameters holder. Each of the four repositories is fetched by type with no qualifier, so
     * each one must be bound in some loaded module or scope.get throws.
     */
    object QrCodeViewModelFactory: Function2<Scope, ParametersHolder, QrCheckInBaseViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): QrCheckInBaseViewModel {
            return QrCheckInViewModel(scope.get(AccountRepository::class, null, null), scope.get(CheckInRepository::class, null, null), scope.get(EventRepository::class, null, null), scope.get(LearningPathScheduleRepository::class, null, null))
        }

    }

    /**
     * Uses the same pattern for the profile screen: six unqualified dependencies are resolved by
     * type, and the result is exposed only through the Profile5ViewModel interface.
     */
    object ProfileViewModelFactory: Function2<Scope, ParametersHolder, Profile5ViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): Profile5ViewModel {
            return Profile5ViewModelImpl(scope.get(OMRepository::class, null, null), scope.get(EngagementRepository::class, null, null), scope.get(MyPointUseCase::class, null, null), scope.get(AccountRepository::class, null, null), scope.get(TeamDashboardRepository::class, null, null), scope.get(TransactionRepository::class, null, null))
        }
    }

    // Expanded form of Koin's single and viewModel declarations
    fun registerDefinitions(module: Module) {
        // Kind.Singleton with the root scope qualifier means one CheckInService is shared across
        // the whole Koin application. The empty list declares no secondary types, so the instance
        // is found only by asking for CheckInService itself.
        val checkInServiceDefinition = BeanDefinition<CheckInService>(ScopeRegistry.rootScopeQualifier, CheckInService::class, null, CheckInServiceDefinition, Kind.Singleton, emptyList())
        // The key combines the type, the absent qualifier and the scope qualifier, so a lookup
        // that passes a named qualifier produces a different key and misses this binding.
        val checkInServiceMapping = indexKey(checkInServiceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        // SingleInstanceFactory creates the instance on the first request and returns that same
        // object on every later request.
        val checkInServiceInstanceFactory = SingleInstanceFactory<CheckInService>(checkInServiceDefinition)
        module.saveMapping(checkInServiceMapping, checkInServiceInstanceFactory)
        // When the module is flagged createdAtStart, the factory is queued so the instance is
        // built at application start instead of on first use.
        if (module.createdAtStart) {
            module.eagerInstances.add(checkInServiceInstanceFactory)
        }
        Pair(module, checkInServiceInstanceFactory)
        // The event service, check-in repository, event repository and learning-path bindings
        // repeat the same singleton steps, each with its own definition object as the builder.
        val eventServiceDefinition = BeanDefinition<EventService>(ScopeRegistry.rootScopeQualifier, EventService::class, null, EventServiceDefinition, Kind.Singleton, emptyList())
        val eventServiceMapping = indexKey(eventServiceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val eventServiceInstanceFactory = SingleInstanceFactory<EventService>(eventServiceDefinition)
        module.saveMapping(eventServiceMapping, eventServiceInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(eventServiceInstanceFactory)
        }
        Pair(module, eventServiceInstanceFactory)
        val checkInRepositoryDefinition = BeanDefinition<CheckInRepository>(ScopeRegistry.rootScopeQualifier, CheckInRepository::class, null, CheckInRepositoryDefinition, Kind.Singleton, emptyList())
        val checkInRepositoryMapping = indexKey(checkInRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val checkInRepositoryInstanceFactory = SingleInstanceFactory<CheckInRepository>(checkInRepositoryDefinition)
        module.saveMapping(checkInRepositoryMapping, checkInRepositoryInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(checkInRepositoryInstanceFactory)
        }
        Pair(module, checkInRepositoryInstanceFactory)
        val eventRepositoryDefinition = BeanDefinition<EventRepository>(ScopeRegistry.rootScopeQualifier, EventRepository::class, null, EventRepositoryDefinition, Kind.Singleton, emptyList())
        val eventRepositoryMapping = indexKey(eventRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val eventRepositoryInstanceFactory = SingleInstanceFactory<EventRepository>(eventRepositoryDefinition)
        module.saveMapping(eventRepositoryMapping, eventRepositoryInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(eventRepositoryInstanceFactory)
        }
        Pair(module, eventRepositoryInstanceFactory)
        val learningPathScheduleRepositoryDefinition = BeanDefinition<LearningPathScheduleRepository>(ScopeRegistry.rootScopeQualifier, LearningPathScheduleRepository::class, null, LearningPathScheduleRepositoryDefinition, Kind.Singleton, emptyList())
        val learningPathScheduleRepositoryMapping = indexKey(learningPathScheduleRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val learningPathScheduleRepositoryInstanceFactory = SingleInstanceFactory<LearningPathScheduleRepository>(learningPathScheduleRepositoryDefinition)
        module.saveMapping(learningPathScheduleRepositoryMapping, learningPathScheduleRepositoryInstanceFactory)
        if (module.createdAtStart) {
            module.eagerInstances.add(learningPathScheduleRepositoryInstanceFactory)
        }
        Pair(module, learningPathScheduleRepositoryInstanceFactory)
        // Kind.Factory with FactoryInstanceFactory yields a new Profile5ViewModel on every
        // resolution, and unlike the singletons it is never queued in eagerInstances. Because the
        // primary type is the interface and no secondary types are listed, asking for
        // Profile5ViewModelImpl finds nothing.
        val profileViewModelDefinition = BeanDefinition<Profile5ViewModel>(ScopeRegistry.rootScopeQualifier, Profile5ViewModel::class, null, CheckInModule.ProfileViewModelFactory, Kind.Factory, emptyList())
        val profileViewModelMapping = indexKey(profileViewModelDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val profileViewModelInstanceFactory = FactoryInstanceFactory<Profile5ViewModel>(profileViewModelDefinition)
        module.saveMapping(profileViewModelMapping, profileViewModelInstanceFactory)
        Pair(module, profileViewModelInstanceFactory)
        // The view model is bound under its base type, so callers must request
        // QrCheckInBaseViewModel. Each request runs QrCodeViewModelFactory and gets a fresh
        // instance.
        val qrCodeViewModelDefinition = BeanDefinition<QrCheckInBaseViewModel>(ScopeRegistry.rootScopeQualifier, QrCheckInBaseViewModel::class, null, CheckInModule.QrCodeViewModelFactory, Kind.Factory, emptyList())
        val qrCodeViewModelMapping = indexKey(qrCodeViewModelDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val qrCodeViewModelInstanceFactory = FactoryInstanceFactory<QrCheckInBaseViewModel>(qrCodeViewModelDefinition)
        module.saveMapping(qrCodeViewModelMapping, qrCodeViewModelInstanceFactory)
        Pair(module, qrCodeViewModelInstanceFactory)
    }
}
