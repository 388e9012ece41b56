/*
 * Koin definition that resolves IdentificationService from the scope and wraps it in
 * IdentificationRepositoryImpl. It exposes only the IdentificationRepository interface and ignores
 * the call parameters.
 */
package app.di

import com.talsazo.hrd.data.remote.service.IdentificationService
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IdentificationRepositoryDef : (Scope, ParametersHolder) -> IdentificationRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentificationRepository {
        val service: IdentificationService = scope.get()
        return IdentificationRepositoryImpl(service)
    }
}
