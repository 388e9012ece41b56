/*
 * Koin factory that builds UpdateTeamUseCase over the OMRepository in the requesting scope; the
 * ParametersHolder argument is not used.
 */
package app.di

import com.talsazo.hrd.data.domain.UpdateTeamUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdateTeamFactory : Function2<Scope, ParametersHolder, UpdateTeamUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateTeamUseCase {
        return UpdateTeamUseCase(scope.get<OMRepository>())
    }
}
