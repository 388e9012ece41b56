/*
 * Koin factory producing CreateRoomMemberViewModelImpl as RoomCreateViewModel, combining the
 * people-fetching use case with the socket helper from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPeopleUseCase
import com.talsazo.hrd.ui.commo.create.room.viewmodel.CreateRoomMemberViewModelImpl
import com.talsazo.hrd.ui.commo.create.room.viewmodel.RoomCreateViewModel
import com.talsazo.socket.MessageGroupSocketHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreateRoomViewModelFactory : Function2<Scope, ParametersHolder, RoomCreateViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RoomCreateViewModel {
        // Parameters are ignored; whether the socket helper is shared or new per call depends on
        // how its own definition is registered.
        return CreateRoomMemberViewModelImpl(
            fetchPeopleUseCase = scope.get<FetchPeopleUseCase>(),
            messageGroupSocketHelper = scope.get<MessageGroupSocketHelper>()
        )
    }
}
