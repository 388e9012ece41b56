/*
 * Koin definition that creates a GetAllGamificationDetailUseCase over the EngagementRepository
 * resolved from the scope. Resolution fails if no EngagementRepository is available, and
 * parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.domain.GetAllGamificationDetailUseCase
import com.talsazo.hrd.data.repository.EngagementRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetAllGamificationDetailUseCaseDef :
    (Scope, ParametersHolder) -> GetAllGamificationDetailUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllGamificationDetailUseCase {
        val repository: EngagementRepository = scope.get()
        return GetAllGamificationDetailUseCase(repository)
    }
}
