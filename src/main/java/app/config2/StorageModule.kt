package app.config2

import android.content.SharedPreferences
import com.talsazo.hrd.di.module.AppModule
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin bindings of the settings layer: the app's preferences file (the one AppModule opens for
 * the data layer), the key-value store over it and the typed settings read from it.
 */
object StorageModule {
    val module: Module = module {
        single<SharedPreferences> { AppModule(androidApplication()).preferences }
        single { PrefsStore(get()) }
        single<Preferences> { AppConfigStore(get()) }
    }
}
