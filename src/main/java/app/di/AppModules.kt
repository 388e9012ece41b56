/*
 * Declares Koin dependency-injection modules that bind repositories, Retrofit services, view
 * models and app state to their interface types, and exposes them through getter methods on
 * AppModules. Most bindings sit in appModule, and accountModule builds the account service and
 * repository; most of the other modules declare nothing. Definitions are lazy, so each get() is
 * only resolved when its instance is first requested. NetworkConfig, the String named "url", the
 * services and the use cases must be resolvable in the same Koin container by then.
 */
package app.di

import app.ui.chat.ChatListener
import com.talsazo.hrd.data.domain.DepartmentUseCase
import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.domain.PointHistoriesUseCase
import com.talsazo.hrd.data.domain.TeamLeaderBoardUseCase
import com.talsazo.hrd.data.domain.UserLeaderBoardUseCase
import com.talsazo.hrd.data.remote.service.AccountService
import com.talsazo.hrd.data.remote.service.ContentService
import com.talsazo.hrd.data.remote.service.EquivalentService
import com.talsazo.hrd.data.remote.service.FilterService
import com.talsazo.hrd.data.remote.service.IdentificationService
import com.talsazo.hrd.data.remote.service.LearningPathSchedule
import com.talsazo.hrd.data.remote.service.LearningPathService
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EquivalentRepositoryImpl
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FilterRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.data.repository.NewFilterRepository
import com.talsazo.hrd.data.repository.NewFilterRepositoryImpl
import com.talsazo.hrd.helper.SocketRepositoryHandler
import com.talsazo.hrd.ui.main.content.minor.playlist.share.PlaylistShareViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationMainBase
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationMainContent
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel.DepartmentFilterViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel.DepartmentFilterViewModel2
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.LeaderboardViewModel
import com.talsazo.socket.SocketListener
import app.config2.Preferences
import app.filter3.FilterViewModel
import network.NetworkConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pointhistory.PointHistoryViewModel
import pointhistory.PointHistoryViewModelImpl
import retrofit2.Retrofit
import state.AppState
import statestore.AppStateImpl

/**
 * A single builds its instance on first request and returns that one instance afterwards. A
 * viewModel definition builds a new instance for each ViewModel owner that asks for one.
 */
val appModule = module {
    single<EquivalentRepository> { EquivalentRepositoryImpl(get<EquivalentService>()) }

    single<ContentRepository> { ContentRepositoryImpl(get<ContentService>()) }

    // Registered only under SocketListener, so resolving SocketRepositoryHandler by its own type
    // does not match this definition.
    single<SocketListener> {
        SocketRepositoryHandler(
            get<DictRepository>(),
            get<ConfigRepository>(),
            get<Preferences>()
        )
    }

    // Everyone who resolves AppState in this container shares one AppStateImpl.
    single<AppState> { AppStateImpl() }

    // Both chat and playlist-share view models take no dependencies, so each owner gets a fresh,
    // empty instance.
    viewModel<ChatListener> { ChatListener() }

    viewModel<PlaylistShareViewModel> { PlaylistShareViewModel() }

    single<NewFilterRepository> {
        NewFilterRepositoryImpl(get<FilterService>())
    }

    // Callers resolve FilterViewModel.
    viewModel<FilterViewModel> {
        FilterViewModel(get<NewFilterRepository>())
    }

    // Koin matches on the declared type, so callers must request PointHistoryViewModel. The two
    // use cases are resolved again for every new view model.
    viewModel<PointHistoryViewModel> {
        PointHistoryViewModelImpl(
            get<MyPointUseCase>(),
            get<PointHistoriesUseCase>()
        )
    }

    // Only a request for BaseLeaderboardViewModel returns this LeaderboardViewModel.
    viewModel<BaseLeaderboardViewModel> {
        LeaderboardViewModel(
            get<UserLeaderBoardUseCase>(),
            get<TeamLeaderBoardUseCase>()
        )
    }

    // A single, so the Retrofit instance and the service proxy are built once and then reused.
    single<IdentificationService> {
        // Retrofit service on the shared network config and the "url" base URL
        val config = get<NetworkConfig>()
        val url = get<String>(named("url"))
        // Retrofit requires a base URL; if it has a path, that path must end in "/", or build()
        // throws.
        val builder = Retrofit.Builder().client(config.client).baseUrl(url)
        // When either factory list is null, the safe call skips it and Retrofit keeps only its
        // built-in converters. Factories are added in list order, and Retrofit tries them in that
        // order.
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        // create returns a dynamic proxy whose methods turn into HTTP calls described by the
        // interface's annotations.
        builder.build().create(IdentificationService::class.java)
    }

    // Callers request GamificationMainBase and receive a GamificationMainContent.
    viewModel<GamificationMainBase> {
        GamificationMainContent()
    }

    // Resolved as DepartmentFilterViewModel, while the class actually built is
    // DepartmentFilterViewModel2.
    viewModel<DepartmentFilterViewModel> {
        DepartmentFilterViewModel2(
            get<DepartmentUseCase>()
        )
    }

    // Each repository single wraps the service resolved for its constructor, and all later
    // requests reuse it.
    single<LearningPathRepository> { LearningPathRepositoryImpl(get<LearningPathService>()) }

    single<FilterRepository> { FilterRepositoryImpl(get<FilterService>()) }

    single<LearningPathScheduleRepository> {
        LearningPathScheduleRepositoryImpl(
            get<LearningPathSchedule>()
        )
    }
}

/**
 * An empty module adds no definitions when it is loaded.
 */
var filterModule = module {
}

var gamificationModule = module {
}

var identificationModule = module {
}

var appStateModule = module {
}

var accountModule = module {
    // Same construction as IdentificationService, so both services share one client, base URL and
    // factory set.
    single<AccountService> {
        // Retrofit service on the shared network config and the "url" base URL
        val config = get<NetworkConfig>()
        val url = get<String>(named("url"))
        val builder = Retrofit.Builder().client(config.client).baseUrl(url)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        builder.build().create(AccountService::class.java)
    }

    // Receives the AccountService single defined just above, so both have to be in the loaded
    // modules together.
    single<AccountRepository> { AccountRepositoryImpl(get<AccountService>()) }
}

var contentModule = module {
}

var playlistModule = module {
}

val pointModule = module {
}

var leaderboardModule = module {
}

var coreModule = module {
}

var socketModule = module {
}

var departmentModule = module {
}

var newFilterModule = module {
}

/** The user and chat definitions of [AppModule]. */
var userModule = module(moduleDeclaration = AppModule)

/** The definitions of [ViewModelModule]. */
var viewModelModule = module(moduleDeclaration = ViewModelModule)

/**
 * The modules above under the getter names BaseApplication reads them by.
 */
object AppModules {
    // Each getter reads its top-level property at call time. Because most of these are var, a
    // reassignment before the call changes which module is returned.
    fun getCoreModule(): Module = coreModule
    fun getFilterModule(): Module = filterModule
    fun getPointModule(): Module = pointModule
    fun getSocketModule(): Module = socketModule
    fun getLeaderboardModule(): Module = leaderboardModule
    fun getAccountModule(): Module = accountModule
    fun getAppStateModule(): Module = appStateModule
    fun getGamificationModule(): Module = gamificationModule
    fun getDepartmentModule(): Module = departmentModule
    fun getUserModule(): Module = userModule
    fun getViewModelModule(): Module = viewModelModule
    fun getContentModule(): Module = contentModule
    fun getPlaylistModule(): Module = playlistModule
    fun getIdentificationModule(): Module = identificationModule
}
