/*
 * Builds a FetchAccountDetailByIdUseCase for Koin from the OMRepository resolved in the requesting
 * scope, ignoring any parameters passed to the definition.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchAccountDetailByIdUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountDetailFactory : Function2<Scope, ParametersHolder, FetchAccountDetailByIdUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchAccountDetailByIdUseCase {
        return FetchAccountDetailByIdUseCase(scope.get<OMRepository>())
    }
}
