/*
 * Applied to a Koin Module, this adds four definitions: two view models and two singletons.
 * Construction of each one is delegated to the provider object passed as its definition.
 */
package app.di

import com.talsazo.hrd.data.remote.service.UGCUploadService
import com.talsazo.hrd.data.repository.UGCUploadRepository
import com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel.MaterialViewModel
import com.talsazo.hrd.ui.main.dashboard.overview.viewmodel.OverviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Registers the overview and learning material view models together with the
 * UGC upload service and repository singletons.
 */
object ViewModelModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // viewModel definitions give each ViewModelStoreOwner its own instance, which the Android
        // ViewModel machinery keeps across configuration changes.
        module.viewModel<OverviewViewModel>(definition = OverviewViewModelProvider)

        // single creates the instance lazily on first request and then shares it. The order of
        // these two registrations does not affect resolution.
        module.single<UGCUploadService>(definition = UgcUploadServiceProvider)
        module.single<UGCUploadRepository>(definition = UgcUploadRepositoryProvider)

        module.viewModel<MaterialViewModel>(definition = ObviLinViewModelProvider)
    }
}
