/*
 * Koin factory returning EnrollViewModelImpl as EnrollViewModel, built from the activity use case
 * and the socket helper resolved in the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchMyActivityUseCase
import com.talsazo.hrd.ui.commo.enroll.viewmodel.EnrollViewModel
import com.talsazo.hrd.ui.commo.enroll.viewmodel.EnrollViewModelImpl
import com.talsazo.socket.MessageGroupSocketHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EnrollViewModelFactory : Function2<Scope, ParametersHolder, EnrollViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EnrollViewModel {
        // Arguments are passed by name, so reordering the constructor's parameters will not
        // silently swap these two dependencies.
        return EnrollViewModelImpl(
            fetchMyActivityUseCase = scope.get<FetchMyActivityUseCase>(),
            messageGroupSocketHelper = scope.get<MessageGroupSocketHelper>()
        )
    }
}
