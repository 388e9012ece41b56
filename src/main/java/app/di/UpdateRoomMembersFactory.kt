/*
 * Koin factory that creates UpdateRoomMembersUseCase from the scope's CommoRepository, taking no
 * parameters from the caller and holding no state of its own.
 */
package app.di

import com.talsazo.hrd.data.domain.UpdateRoomMembersUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdateRoomMembersFactory : Function2<Scope, ParametersHolder, UpdateRoomMembersUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateRoomMembersUseCase {
        return UpdateRoomMembersUseCase(scope.get<CommoRepository>())
    }
}
