/*
 * Builds a UGCUploadRepositoryImpl around the UGCUploadService found in the given Koin scope. Its
 * function type matches Koin's definition shape, so it can be registered directly.
 */
package app.di

import com.talsazo.hrd.data.remote.service.UGCUploadService
import com.talsazo.hrd.data.repository.UGCUploadRepository
import com.talsazo.hrd.data.repository.UGCUploadRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UgcUploadRepositoryProvider : (Scope, ParametersHolder) -> UGCUploadRepository {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): UGCUploadRepository {
        return UGCUploadRepositoryImpl(
            scope.get<UGCUploadService>()
        )
    }
}
