package app.di

import com.talsazo.hrd.ui.commo.room.viewmodel.RoomViewModel
import com.talsazo.hrd.ui.commo.room.viewmodel.RoomViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object RoomViewModelFactory : p_2<Scope, a_2, RoomViewModel> {
    /**
     * Built as RoomViewModelImpl but exposed as RoomViewModel; all five dependencies are resolved
     * by type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = RoomViewModelImpl(
        socketHelper = scope.get(),
        fetchPopupUseCase = scope.get(),
        fetchRoomsUseCase = scope.get(),
        updatePopupUseCase = scope.get(),
        searchRoomUseCase = scope.get()
    )
}
