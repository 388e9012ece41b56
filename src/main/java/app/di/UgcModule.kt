/*
 * Registers factories for the UGC create and upload view models, so every injection builds a new
 * instance with dependencies resolved by constructor type.
 */
package app.di

import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UgcUploadViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UgcViewModelImpl
import com.talsazo.hrd.ui.main.menu.create5.CreateViewModel
import com.talsazo.hrd.ui.main.menu.create5.UgcCreateViewModel
import org.koin.dsl.module

val ugcModule = module {
    factory<CreateViewModel> { UgcCreateViewModel(get()) }
    factory<UgcUploadViewModel> { UgcViewModelImpl(get(), get()) }
}
