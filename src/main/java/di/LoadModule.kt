package di

import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

/**
 * Adds the module to the Koin context that is already started.
 */
fun loadModule(module: Module) {
    loadKoinModules(module)
}

/**
 * Adds the modules, in list order, to the Koin context that is already started.
 */
fun loadModule(modules: List<Module>) {
    loadKoinModules(modules)
}
