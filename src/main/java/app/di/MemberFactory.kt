/*
 * Koin factory that builds FetchMemberUseCase from the OMRepository in the requesting scope,
 * without reading the passed parameters.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchMemberUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemberFactory : Function2<Scope, ParametersHolder, FetchMemberUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchMemberUseCase {
        return FetchMemberUseCase(scope.get<OMRepository>())
    }
}
