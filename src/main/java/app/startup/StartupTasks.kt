/*
 * Loads groups of Koin modules once each. Each entry point reads a lazy value whose initializer
 * calls loadModule in a fixed order. Later calls return the cached result without loading again.
 */
package app.startup

import app.config2.StorageModule
import app.dictionary.getModule as dictionaryModule
import app.launcher.LauncherKoinModules
import app.storage.koin.StorageModules
import com.talsazo.example.appModule as exampleModule
import di.CommonModule
import di.loadModule

private object CoreInitializer : () -> Unit {
    override fun invoke() = runInit()

    private fun runInit() {
        loadModule(StorageModule.module)
        loadModule(dictionaryModule())
        loadModule(LauncherKoinModules.app())
        loadModule(CommonModule.declarationModules)
    }
}

private object ExampleInitializer : () -> Unit {
    override fun invoke() = runInit()

    private fun runInit() {
        loadModule(exampleModule)
        loadModule(StorageModules.storageModule)
    }
}

// 懒加载，保证各组模块只加载一次
private val coreInit by lazy(CoreInitializer)
private val exampleInit by lazy(ExampleInitializer)

object StartupTasks {
/**
 * 触发核心模块的加载
 */
fun initCore() {
    runCachedKoinInit()
}

fun initExample() {
    runExampleKoinInit()
}
}

/**
 * Reading the lazy value triggers the loading. lazy's default mode makes the first run
 * synchronized across threads.
 */
private fun runCachedKoinInit() = coreInit

private fun runExampleKoinInit() = exampleInit
