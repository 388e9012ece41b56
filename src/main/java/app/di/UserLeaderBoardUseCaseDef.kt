/*
 * Koin definition that creates a UserLeaderBoardUseCase backed by the EngagementRepository
 * resolved from the scope. Nothing is taken from the call parameters.
 */
package app.di

import com.talsazo.hrd.data.domain.UserLeaderBoardUseCase
import com.talsazo.hrd.data.repository.EngagementRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserLeaderBoardUseCaseDef :
    (Scope, ParametersHolder) -> UserLeaderBoardUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserLeaderBoardUseCase {
        val repository: EngagementRepository = scope.get()
        return UserLeaderBoardUseCase(repository)
    }
}
