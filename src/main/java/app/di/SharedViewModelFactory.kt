package app.di

import com.talsazo.hrd.ui.commo.shared.viewmodel.SharedViewModel
import com.talsazo.hrd.ui.commo.shared.viewmodel.SharedViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object SharedViewModelFactory : p_2<Scope, a_2, SharedViewModel> {
    /**
     * Both dependencies come from the scope; a missing definition fails at view model creation.
     */
    override fun invoke(scope: Scope, parameters: a_2) = SharedViewModelImpl(
        fetchMessageSharedByTypeUseCase = scope.get(),
        groupSocketHelper = scope.get()
    )
}
