package app.di

import com.talsazo.hrd.data.domain.FetchPeopleUseCase
import com.talsazo.hrd.ui.commo.create.room.viewmodel.CreateRoomMemberViewModelImpl
import com.talsazo.hrd.ui.commo.create.room.viewmodel.RoomCreateViewModel
import com.talsazo.socket.MessageGroupSocketHelper
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object CreateRoomViewModelFactory : p_2<Scope, a_2, RoomCreateViewModel> {
    override fun invoke(scope: Scope, params: a_2): RoomCreateViewModel {
        // Callers get it as RoomCreateViewModel; the people use case and the socket helper must
        // both be registered in scope.
        return CreateRoomMemberViewModelImpl(
            fetchPeopleUseCase = scope.get<FetchPeopleUseCase>(),
            socket = scope.get<MessageGroupSocketHelper>()
        )
    }
}
