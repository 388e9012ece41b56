/*
 * Koin definition that resolves EngagementService from the scope and wraps it in
 * EngagementRepositoryImpl. Callers see only the EngagementRepository interface, and the
 * parameters holder is not read.
 */
package app.di

import com.talsazo.hrd.data.remote.service.EngagementService
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EngagementRepositoryDef : (Scope, ParametersHolder) -> EngagementRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EngagementRepository {
        val service: EngagementService = scope.get()
        return EngagementRepositoryImpl(service)
    }
}
