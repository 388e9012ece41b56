/*
 * Koin definition that resolves EngagementRepository from the scope and hands it to a new
 * GetTeamGamificationDetailUseCase. It shares that repository type with the other engagement use
 * cases.
 */
package app.di

import com.talsazo.hrd.data.domain.GetTeamGamificationDetailUseCase
import com.talsazo.hrd.data.repository.EngagementRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetTeamGamificationDetailUseCaseDef :
    (Scope, ParametersHolder) -> GetTeamGamificationDetailUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTeamGamificationDetailUseCase {
        val repository: EngagementRepository = scope.get()
        return GetTeamGamificationDetailUseCase(repository)
    }
}
