/*
 * Supplies a Koin definition for MaterialViewModel that builds an UploadViewModelImpl from three
 * dependencies looked up in the calling scope.
 */
package app.di

import com.talsazo.hrd.data.repository.UGCUploadRepository
import com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel.MaterialViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel.UploadViewModelImpl
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.storage.remote.StorageRepository

/**
 * Implementing this two-argument function type lets the object stand in wherever Koin expects a
 * definition lambda with a Scope receiver.
 */
object ObviLinViewModelProvider : (Scope, ParametersHolder) -> MaterialViewModel {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): MaterialViewModel {
        return UploadViewModelImpl(
            scope.get<UploadFileDispatchUseCase>(),
            scope.get<UGCUploadRepository>(),
            scope.get<StorageRepository>()
        )
    }
}
