package app.launcher

import app.di.ContinueModule
import app.di.DataModule2
import app.di.TeamDashboardModule
import app.di.appModule
import app.di.module
import app.di.ugcModule
import org.koin.core.module.Module

/**
 * The app's Koin modules that are built as module values, loaded together at startup.
 */
object LauncherKoinModules {
    fun app(): List<Module> = listOf(
        appModule,
        module,
        DataModule2,
        ContinueModule,
        TeamDashboardModule,
        ugcModule,
    )
}
