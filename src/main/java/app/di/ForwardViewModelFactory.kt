/*
 * Koin factory assembling ForwardViewModelImpl as ForwardViewModel from the repository, three use
 * cases and the socket helper, all resolved from one scope per call.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPeopleForwardUseCase
import com.talsazo.hrd.data.domain.FetchRoomsPagingUseCase
import com.talsazo.hrd.data.domain.ForwardMessageUseCase
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.ui.commo.forward.viewmodel.ForwardViewModel
import com.talsazo.hrd.ui.commo.forward.viewmodel.ForwardViewModelImpl
import com.talsazo.socket.MessageGroupSocketHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ForwardViewModelFactory : Function2<Scope, ParametersHolder, ForwardViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ForwardViewModel {
        // Each of the five scope.get calls must find a registered definition or Koin throws when
        // this view model is requested; the ParametersHolder is never read, so callers cannot
        // supply overrides here.
        return ForwardViewModelImpl(
            omRepository = scope.get<OMRepository>(),
            fetchRoomsPagingUseCase = scope.get<FetchRoomsPagingUseCase>(),
            fetchPeopleForwardUseCase = scope.get<FetchPeopleForwardUseCase>(),
            forwardMessageUseCase = scope.get<ForwardMessageUseCase>(),
            messageGroupSocketHelper = scope.get<MessageGroupSocketHelper>())
    }
}
