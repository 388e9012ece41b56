/*
 * Koin definition that builds a TeamLeaderBoardUseCase from the EngagementRepository resolved in
 * the scope. Nothing is read from the parameters holder.
 */
package app.di

import com.talsazo.hrd.data.domain.TeamLeaderBoardUseCase
import com.talsazo.hrd.data.repository.EngagementRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TeamLeaderBoardUseCaseDef :
    (Scope, ParametersHolder) -> TeamLeaderBoardUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TeamLeaderBoardUseCase {
        val repository: EngagementRepository = scope.get()
        return TeamLeaderBoardUseCase(repository)
    }
}
