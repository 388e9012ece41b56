/*
 * Registers the app's remote services, repositories, view models and helpers in a Koin module.
 * Each entry pairs a type with a definition that Koin calls with the current scope when that type
 * is requested. Entries declared with single are built lazily, once per container, and then
 * reused. Entries declared with factory, which every view-model type here uses, build a fresh
 * instance on each request. Because definitions run at lookup time, declaration order does not
 * matter, but every dependency a definition fetches must be registered in the container by the
 * time it is resolved.
 */
package app.di

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.remote.Services
import com.talsazo.hrd.data.remote.service.ContentService
import com.talsazo.hrd.data.remote.service.EquivalentService
import com.talsazo.hrd.data.remote.service.FilterService
import com.talsazo.hrd.data.remote.service.IdentificationService
import com.talsazo.hrd.data.remote.service.LearningPathSchedule
import com.talsazo.hrd.data.remote.service.LearningPathService
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.NewFilterRepository
import com.talsazo.hrd.ui.main.content.minor.playlist.share.PlaylistShareViewModel
import com.talsazo.hrd.ui.main.MainViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationMainBase
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel.DepartmentFilterViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.viewmodel.TorbeDexViewModel
import com.talsazo.hrd.ui.main.search.mvvm.viewmodel.SearchViewModel
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.viewmodel.ProfileWebViewModel
import com.talsazo.socket.SocketListener
import viewmodel.SearchFilterViewModel
import provider.DefaultProvider
import app.ui.chat.ChatListener
import app.filter3.FilterViewModel
import pointhistory.PointHistoryViewModel
import org.koin.core.module.Module

/**
 * The private constructor plus the companion instance give one shared object. It holds no state,
 * so reusing it across containers is harmless.
 */
internal class DataModule private constructor() : Function1<Module, Unit> {

    companion object {
        val instance = DataModule()
    }

    fun defineModules(module: Module) {
        with(module) {

            // Declare koin services

            single<IdentificationService>(definition = IdentificationServiceDefinition)
            // Built by LearningPathScheduleServiceFactory, which needs a NetworkConfig and a
            // String qualified as named("url") in the container when this singleton is first
            // requested. If either is missing, the lookup throws.
            single<LearningPathSchedule>(definition = LearningPathScheduleServiceFactory.instance)
            single<FilterService>(definition = FilterServiceDefinition)

            single<LearningPathService>(definition = LearningPathServiceDefinition)

            single<ContentService>(definition = ContentServiceDefinition)

            single<EquivalentService>(definition = EquivalentServiceDefinition)

            // Declare koin repositories

            single<LearningPathRepository>(definition = LearningPathRepositoryFactory.instance)

            single<FilterRepository>(definition = FilterRepositoryFactory.instance)

            single<LearningPathScheduleRepository>(definition = LearningPathScheduleRepositoryDefinition)

            single<EquivalentRepository>(definition = EquivalentRepositoryFactory.instance)

            single<ContentRepository>(definition = ContentRepositoryFactory.instance)

            // As a single, one SocketListener instance is shared by every consumer and lives as
            // long as the container.
            single<SocketListener>(definition = SocketManagerFactory.instance)

            single<DefaultProvider>(definition = DefaultProviderFactory.instance)

            factory<ChatListener>(definition = SimpleViewModelFactory.instance)

            factory<PlaylistShareViewModel>(definition = PlaylistShareViewModelFactory.instance)

            single<NewFilterRepository>(definition = NewFilterRepositoryFactory.instance)

            factory<FilterViewModel>(definition = NewFilterViewModelFactory.instance)

            //point history
            factory<PointHistoryViewModel>(definition = PointViewModelFactory.instance)

            // leaderboard
            factory<BaseLeaderboardViewModel>(definition = LeaderboardViewModelFactory.instance)

            // gamification
            factory<GamificationMainBase>(definition = GamificationViewModelFactory.instance)


            factory<DepartmentFilterViewModel>(definition = DepartmentViewModelFactory.instance)

            factory<TorbeDexViewModel>(
                definition = PreviewViewModelDefinition
            )


            factory<SearchViewModel>(
                definition = SearchViewModelDefinition
            )


            factory<SearchFilterViewModel>(
                definition = PlainViewModelDefinition
            )

            factory<ProfileWebViewModel>(
                definition = ProfileWebViewViewModelDefinition
            )

            single<SharedPrefsHelper>(
                definition = SharedPrefsHelperDefinition
            )

            single<Services>(
                definition = ServicesDefinition
            )

            single<DataManager>(
                definition = DataManagerDefinition
            )

            // Inline definition: get() takes its type from ChatManager's constructor parameter.
            // That type must be registered, or creation fails when ChatManager is first requested.
            single<chat.ChatManager> { chat.ChatManager(get()) }

            //main-viewmodel

            factory<MainViewModel>(
                definition = MainViewModelDefinition
            )
        }
    }

    /**
     * Function1<Module, Unit> is the same type as Module.() -> Unit. Forwarding invoke to
     * defineModules lets the shared instance serve directly as a module declaration block.
     */
    override fun invoke(module: Module): Unit = defineModules(module)

}
