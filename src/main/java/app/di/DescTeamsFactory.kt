/*
 * Koin factory that creates a FetchDescTeamsUseCase over the scope's OMRepository; it reads no
 * definition parameters and keeps no state.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchDescTeamsUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DescTeamsFactory : Function2<Scope, ParametersHolder, FetchDescTeamsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchDescTeamsUseCase {
        return FetchDescTeamsUseCase(scope.get<OMRepository>())
    }
}
