package app.di

import com.talsazo.hrd.data.domain.FetchPeopleForwardUseCase
import com.talsazo.hrd.data.domain.FetchRoomsPagingUseCase
import com.talsazo.hrd.data.domain.ForwardMessageUseCase
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.ui.commo.forward.viewmodel.ForwardViewModel
import com.talsazo.hrd.ui.commo.forward.viewmodel.ForwardViewModelImpl
import com.talsazo.socket.MessageGroupSocketHelper
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object ForwardViewModelFactory : p_2<Scope, a_2, ForwardViewModel> {
    override fun invoke(scope: Scope, params: a_2): ForwardViewModel {
        // All five dependencies are resolved from scope while the view model is built, so any
        // missing definition makes get throw here.
        return ForwardViewModelImpl(
            omRepository = scope.get<OMRepository>(),
            fetchRoomsPagingUseCase = scope.get<FetchRoomsPagingUseCase>(),
            fetchPeopleForwardUseCase = scope.get<FetchPeopleForwardUseCase>(),
            forwardMessageUseCase = scope.get<ForwardMessageUseCase>(),
            socket = scope.get<MessageGroupSocketHelper>(),
        )
    }
}
