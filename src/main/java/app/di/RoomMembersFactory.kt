/*
 * Koin factory that creates FetchRoomMembersUseCase over the CommoRepository resolved in the
 * scope; parameters passed to the definition are ignored.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchRoomMembersUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RoomMembersFactory : Function2<Scope, ParametersHolder, FetchRoomMembersUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchRoomMembersUseCase {
        return FetchRoomMembersUseCase(scope.get<CommoRepository>())
    }
}
