package app.di

import com.talsazo.hrd.data.domain.FetchRoomMembersUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object RoomMembersFactory : p_2<Scope, a_2, FetchRoomMembersUseCase> {
    /**
     * params is unused; each call builds a new use case over CommoRepository.
     */
    override fun invoke(scope: Scope, params: a_2): FetchRoomMembersUseCase {
        return FetchRoomMembersUseCase(scope.get<CommoRepository>())
    }
}
