package app.di

import com.talsazo.hrd.data.domain.FetchMyActivityUseCase
import com.talsazo.hrd.ui.commo.enroll.viewmodel.EnrollViewModel
import com.talsazo.hrd.ui.commo.enroll.viewmodel.EnrollViewModelImpl
import com.talsazo.socket.MessageGroupSocketHelper
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object EnrollViewModelFactory : p_2<Scope, a_2, EnrollViewModel> {
    override fun invoke(scope: Scope, params: a_2): EnrollViewModel {
        // Needs FetchMyActivityUseCase and MessageGroupSocketHelper in scope; if either definition
        // is missing, get throws when this runs.
        return EnrollViewModelImpl(
            fetchMyActivityUseCase = scope.get<FetchMyActivityUseCase>(),
            socketHelper = scope.get<MessageGroupSocketHelper>()
        )
    }
}
