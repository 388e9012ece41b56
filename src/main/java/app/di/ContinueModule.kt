/*
 * Registers a Koin factory, so each ContinueViewModel request gets a fresh ContinueViewModelImpl.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.continue5.ContinueViewModel
import com.talsazo.hrd.ui.main.menu.continue5.ContinueViewModelImpl
import org.koin.dsl.module

val ContinueModule = module {
    factory<ContinueViewModel> { ContinueViewModelImpl(get()) }
}
