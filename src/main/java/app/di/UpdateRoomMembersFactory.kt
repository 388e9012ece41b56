package app.di

import com.talsazo.hrd.data.domain.UpdateRoomMembersUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object UpdateRoomMembersFactory : p_2<Scope, a_2, UpdateRoomMembersUseCase> {
    /**
     * params is unused; each call builds a new use case over the scope's CommoRepository.
     */
    override fun invoke(scope: Scope, params: a_2): UpdateRoomMembersUseCase {
        return UpdateRoomMembersUseCase(scope.get<CommoRepository>())
    }
}
