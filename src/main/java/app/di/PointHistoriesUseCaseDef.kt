/*
 * Koin definition that creates a PointHistoriesUseCase backed by the EngagementRepository resolved
 * from the scope. It uses no parameters.
 */
package app.di

import com.talsazo.hrd.data.domain.PointHistoriesUseCase
import com.talsazo.hrd.data.repository.EngagementRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PointHistoriesUseCaseDef :
    (Scope, ParametersHolder) -> PointHistoriesUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointHistoriesUseCase {
        val repository: EngagementRepository = scope.get()
        return PointHistoriesUseCase(repository)
    }
}
