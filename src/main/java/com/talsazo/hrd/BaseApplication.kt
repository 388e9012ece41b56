/*
 * Sets up process-wide services when the app process starts and provides the shared Coil image
 * loader. onCreate runs in a fixed order: messaging auto-init, bundled emoji fonts, the Rx global
 * error handler, the security-provider and TLS check, then Koin with its module list, followed by
 * the network, URL and flavor modules that initializeServices adds. A separate Dagger graph is
 * held in the component property, built lazily on first read and rebuilt after being set to null.
 */
package com.talsazo.hrd

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.talsazo.core.utils.extension.clearDir
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.talsazo.hrd.di.module.AppModule
import com.talsazo.kha.R
import app.component.MainComponent
import app.di.AppModules
import di.CommonModule
import app.di.NetworkModule
import app.di.PathwayModule
import injection.ApplicationComponent
import app.injection.DaggerAppComponent
import app.startup.StartupTasks
import app.androidinjection.InjectingApplication
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import dagger.android.AndroidInjector
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.io.File
import javax.net.ssl.SSLContext
import logging.Logger

class BaseApplication : InjectingApplication(), ImageLoaderFactory {


    /**
     * Coil calls this to build the loader the app shares. The memory cache takes up to half of the
     * app's available memory, and the disk cache takes up to 2% of the disk space under
     * cacheDir/image_cache.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .allowHardware(false)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(0.50)
                    .build()
            }
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCache {
                DiskCache.Builder()
                    .directory(File(cacheDir, "image_cache"))
                    .maxSizePercent(0.02)
                    .build()
            }
            .crossfade(false)
            .components {
                // From API 28 the platform ImageDecoder decodes animated images. Older versions
                // get Coil's GIF-only decoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }

                add(SvgDecoder.Factory())
                add(VideoFrameDecoder.Factory())
            }
            .build()
    }

    override fun applicationInjector(): AndroidInjector<out InjectingApplication> {
        return MainComponent.factory().create(this)
    }

    /**
     * The setter gets a different JVM name so it does not clash with the explicit setComponent
     * method, which has the same JVM signature.
     */
    @set:JvmName("setComponentProperty")
    var component: ApplicationComponent? = null
        get() {
            // Builds the Dagger graph on the first read, or on the first read after it was set to
            // null. Dropping the graph therefore yields a fresh one with a new AppModule next
            // time.
            if (field == null) {
                field = DaggerAppComponent.builder()
                        .appModule(AppModule(this))
                        .build()
            }
            return field as ApplicationComponent
        }

    /** Drops (null) or replaces the component, as the session-ending screens call it. */
    fun setComponent(component: ApplicationComponent?) {
        this.component = component
    }


    override fun onCreate() {
        super.onCreate()

        Firebase.messaging.isAutoInitEnabled = true


        val config = BundledEmojiCompatConfig(applicationContext)
        EmojiCompat.init(config)


        //Start Rx Error Handlers
        initRxErrorHandler()

        // A failure here, such as Play services being unavailable or TLSv1.2 being unsupported, is
        // only logged, so startup continues with the default provider.
        try {
            // Update the security provider and make sure TLSv1.2 is available
            ProviderInstaller.installIfNeeded(this.applicationContext)
            val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
            // Null key managers, trust managers and random source make the context use the
            // platform defaults. Creating an engine confirms that the context initialised.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (t: Throwable) {
            Logger.logException(t)
        }

        startKoin {
            androidContext(this@BaseApplication)
            modules(
                listOf(
                    AppModules.getCoreModule(),
                    CommonModule.getModule(),
                    AppModules.getFilterModule(),
                    AppModules.getPointModule(),
                    AppModules.getSocketModule(),
                    AppModules.getLeaderboardModule(),
                    AppModules.getAccountModule(),
                    AppModules.getAppStateModule(),
                    AppModules.getGamificationModule(),
                    AppModules.getDepartmentModule(),
                    AppModules.getUserModule(),
                    AppModules.getViewModelModule(),
                    PathwayModule.getModule(),
                    AppModules.getContentModule(),
                    AppModules.getPlaylistModule(),
                    AppModules.getIdentificationModule(),
                )
            )
            // This is called inside the start block after modules(...), so its loadKoinModules
            // calls add to a graph that already holds the list above.
            initializeServices()
        }

        clearDir(this, "Temp")

    }

    private fun initializeServices() {
        StartupTasks.initCore()

        loadKoinModules(NetworkModule.getNetworkModule())


        loadKoinModules(
            module {
                single(named("url")) {
                    // When the flavor matches either lite-package name, a domain saved in
                    // SharedPreferences overrides the api_url resource. The resource is also used
                    // when the stored value is null.
                    if ("khaFlavor" == "acmeLitePackageFlavor" || "khaFlavor" == "acmeLitePackage5Flavor") {
                        get<SharedPreferences>().getString("LITE_PACK_PREF_KEY_DOMAIN", androidContext().getString(R.string.api_url)) ?: androidContext().getString(R.string.api_url)
                    } else {
                        androidContext().getString(R.string.api_url)
                    }
                }
                single(named("flavor")) { "khaFlavor" }
            },
        )

        StartupTasks.initExample()
    }

    private fun initRxErrorHandler() {
        // Receives Rx errors that no subscriber handled, including ones delivered after disposal.
        // Without a handler, RxJava would pass them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { e -> Logger.logException(e) }
    }

    companion object {
        /**
         * Allows BaseApplication[context] from any Context. It throws ClassCastException if the
         * application context is of another class.
         */
        operator fun get(context: Context): BaseApplication {
            return context.applicationContext as BaseApplication
        }
    }
}
