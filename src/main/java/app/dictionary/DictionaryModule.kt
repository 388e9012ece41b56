/*
 * Registers DictionaryService as the single Dictionary in a Koin module.
 */
package app.dictionary

import org.koin.core.module.Module
import org.koin.dsl.module

private val module: Module = module {
    single<Dictionary> { DictionaryService(get()) }
}

fun getModule() : Module {
    return module
}
