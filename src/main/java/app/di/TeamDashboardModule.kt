/*
 * Binds, as Koin singletons, a Retrofit-built TeamDashboardService and a
 * TeamDashboardRepositoryImpl that is given that service.
 */
package app.di

import com.talsazo.hrd.data.remote.service.TeamDashboardService
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import network.NetworkConfig

/**
 * Team dashboard bindings: the Retrofit service and its repository.
 */
val TeamDashboardModule =
    module {

        single {
            val config = get<NetworkConfig>()
            // Requires a String bound under the qualifier "url" in some loaded module.
            val baseUrl: String = get(named("url"))
            Retrofit
                .Builder()
                .client(config.client)
                .baseUrl(baseUrl)
                .apply {
                    // Null factory lists are skipped, and list order sets Retrofit's lookup order.
                    config.converterFactories?.forEach { addConverterFactory(it) }
                    config.callAdapterFactories?.forEach { addCallAdapterFactory(it) }
                }.build()
                .create(TeamDashboardService::class.java)
        }

        // get() resolves to the service singleton declared above.
        single<TeamDashboardRepository> { TeamDashboardRepositoryImpl(get()) }
    }
