/*
 * Provides the room view model as a RoomViewModelImpl, combining the session socket helper with
 * use cases that fetch and update popups and fetch and search rooms, all resolved from the Koin
 * scope.
 */
package app.di

import com.talsazo.hrd.ui.commo.room.viewmodel.RoomViewModel
import com.talsazo.hrd.ui.commo.room.viewmodel.RoomViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoomViewModelFactory : Function2<Scope, ParametersHolder, RoomViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RoomViewModelImpl(
        sessionSocketHelper = scope.get(),
        fetchPopup = scope.get(),
        fetchRooms = scope.get(),
        updatePopup = scope.get(),
        searchRoomUseCase = scope.get()
    )
}
