/*
 * Wires the calendar and learning-path features into Koin. It registers three Retrofit service
 * singletons, repository singletons and a calendar view model that is built fresh for each
 * request. Every service reads the shared NetworkConfig and the String qualified as "url" from the
 * container. Both must therefore be registered in a loaded module before any of these definitions
 * is first resolved. Repositories and the view model receive their dependencies by constructor
 * parameter type.
 */
package app.di

import com.talsazo.hrd.data.remote.service.CalendarService
import com.talsazo.hrd.data.remote.service.LearningPathSchedule
import com.talsazo.hrd.data.remote.service.LearningPathService
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CalendarRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.ui.main.calendar5.viewmodel.CalendarViewModel
import com.talsazo.hrd.ui.main.calendar5.viewmodel.CalendarViewModelImpl
import network.NetworkConfig
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val DataModule2 = module {
    // Retrofit services are built from the shared client, the "url" base URL and the configured factories
    single {
        val config = get<NetworkConfig>()
        val url = get<String>(named("url"))
        // Retrofit rejects a base URL whose path does not end in a slash, so a bad "url" value
        // fails here when the service is first resolved.
        val builder = Retrofit.Builder().client(config.client).baseUrl(url)
        // A null factory list adds nothing, and the build still succeeds with only Retrofit's
        // built-in converters and call adapters.
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        // Each single builds its own Retrofit instance, so the three services share the client but
        // not a Retrofit object.
        builder.build().create(CalendarService::class.java)
    }
    single {
        val config = get<NetworkConfig>()
        val url = get<String>(named("url"))
        val builder = Retrofit.Builder().client(config.client).baseUrl(url)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        builder.build().create(LearningPathSchedule::class.java)
    }
    single {
        val config = get<NetworkConfig>()
        val url = get<String>(named("url"))
        val builder = Retrofit.Builder().client(config.client).baseUrl(url)
        config.converterFactories?.forEach { builder.addConverterFactory(it) }
        config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
        builder.build().create(LearningPathService::class.java)
    }
    single<CalendarRepository> { CalendarRepositoryImpl(get()) }
    single<LearningPathScheduleRepository> { LearningPathScheduleRepositoryImpl(get()) }
    single<LearningPathRepository> { LearningPathRepositoryImpl(get()) }
    // factory means every injection creates a new CalendarViewModelImpl, while anything it
    // resolves from the singles above stays shared.
    factory<CalendarViewModel> { CalendarViewModelImpl(get(), get(), get()) }
}
